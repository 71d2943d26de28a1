/*
 * Maps the attendance_typeResponse element, keeping the attendance_typeResult text in result and
 * the optional xmlns attribute in nameSpace; the strict root rejects unknown child elements.
 */
package com.selvabex.app.net.atten;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Describe: 请假类型
 */
@Root(name = "attendance_typeResponse")
public class AttenTypeRes {

    @Element(name = "attendance_typeResult", required = false)
    public String result;

    @Attribute(empty = "http://tempuri.org/", name = "xmlns", required = false)
    public String nameSpace;
}
