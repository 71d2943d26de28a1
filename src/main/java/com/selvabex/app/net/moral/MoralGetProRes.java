/*
 * Parse target for get_pxjjmoral_tableResponse, carrying the optional result as one string.
 */
package com.selvabex.app.net.moral;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * des:获取德育题目返回结果
 */
@Root(name = "get_pxjjmoral_tableResponse")
public class MoralGetProRes {

    @Element(name = "get_pxjjmoral_tableResult", required = false)
    public String result;

    /**
     * Falls back to the namespace value when xmlns is missing.
     */
    @Attribute(empty = "http://tempuri.org/", name = "xmlns", required = false)
    public String nameSpace;
}
