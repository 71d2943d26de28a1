/*
 * Parse target for getCurrentTermnewResponse. The result text lands in result, or stays null if it
 * is missing.
 */
package com.selvabex.app.net.base;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Describe: 获取的当前学期
 */
@Root(name = "getCurrentTermnewResponse")
public class TermGetCurrentRes {

    @Element(name = "getCurrentTermnewResult", required = false)
    public String result;

    /**
     * Defaults to the namespace when xmlns is absent.
     */
    @Attribute(empty = "http://tempuri.org/", name = "xmlns", required = false)
    public String nameSpace;
}
