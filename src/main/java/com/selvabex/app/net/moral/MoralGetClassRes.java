/*
 * Parse target for get_pxjjmoral_classResponse. The result text lands in result, or stays null
 * when it is missing.
 */
package com.selvabex.app.net.moral;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * des:获取班级结果返回类
 */
@Root(name = "get_pxjjmoral_classResponse")
public class MoralGetClassRes {

    @Element(name = "get_pxjjmoral_classResult", required = false)
    public String result;

    /**
     * Defaults to the namespace when xmlns is absent.
     */
    @Attribute(empty = "http://tempuri.org/", name = "xmlns", required = false)
    public String nameSpace;
}
