/*
 * Parse target for a get_class_listResponse element. The whole result arrives as one string in
 * result.
 */
package com.selvabex.app.net.base;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Describe:获取班级列表的结果
 */
@Root(name = "get_class_listResponse")
public class GetClassRes {

    @Element(name = "get_class_listResult", required = false)
    public String result;

    /**
     * Holds the xmlns attribute, falling back to the namespace value when it is absent.
     */
    @Attribute(empty = "http://tempuri.org/", name = "xmlns", required = false)
    public String nameSpace;
}
