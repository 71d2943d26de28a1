/*
 * Maps the get_user_rightResponse element; the result text lands in the field get_user_rightResult
 * rather than result, and the optional xmlns attribute in nameSpace.
 */
package com.selvabex.app.net.base;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Describe: 用户权限
 */
@Root(name = "get_user_rightResponse")
public class AdminRes {

    @Element(name = "get_user_rightResult", required = false)
    public String get_user_rightResult;

    @Attribute(empty = "http://tempuri.org/", name = "xmlns", required = false)
    public String nameSpace;
}
