/*
 * Parse target for gettermlistnewResponse. Because the element is optional, result stays null when
 * gettermlistnewResult is missing.
 */
package com.selvabex.app.net.base;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Describe:获取学期列表
 */
@Root(name = "gettermlistnewResponse")
public class GetTermListRes {

    @Element(name = "gettermlistnewResult", required = false)
    public String result;

    /**
     * Falls back to the namespace value when xmlns is absent.
     */
    @Attribute(empty = "http://tempuri.org/", name = "xmlns", required = false)
    public String nameSpace;
}
