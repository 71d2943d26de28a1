/*
 * Maps the get_funcRoom_detailResponse element, keeping the get_funcRoom_detailResult text in
 * result and the optional xmlns attribute in nameSpace; the strict root rejects unknown child
 * elements.
 */
package com.selvabex.app.net.appointment;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Describe: 功能室预约详情
 */
@Root(name = "get_funcRoom_detailResponse")
public class OrderItemDetailRes {

    @Element(name = "get_funcRoom_detailResult", required = false)
    public String result;

    @Attribute(empty = "http://tempuri.org/", name = "xmlns", required = false)
    public String nameSpace;
}
