/*
 * Maps the get_MobileResponse element; the get_MobileResult text lands in callResult rather than
 * result, and the optional xmlns attribute in nameSpace.
 */
package com.selvabex.app.net.base;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Describe: 手机号码
 */
@Root(name = "get_MobileResponse")
public class CallRes {

    @Element(name = "get_MobileResult", required = false)
    public String callResult;

    @Attribute(empty = "http://tempuri.org/", name = "xmlns", required = false)
    public String nameSpace;
}
