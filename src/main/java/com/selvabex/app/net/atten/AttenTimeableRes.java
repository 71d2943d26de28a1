/*
 * Maps attendance_timetableResponse; the attendance_timetableResult text is stored in
 * atten_timeResult, whose Java name differs from the XML element name.
 */
package com.selvabex.app.net.atten;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "attendance_timetableResponse")
public class AttenTimeableRes {

    @Attribute(empty = "http://tempuri.org/", name = "xmlns", required = false)
    public String nameSpace;

    @Element(name = "attendance_timetableResult", required = false)
    public String atten_timeResult;
}
