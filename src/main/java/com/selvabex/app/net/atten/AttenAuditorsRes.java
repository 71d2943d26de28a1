/*
 * Reads attendance_approveResponse. Unlike the other responses here, the result text lands in a
 * field named attendance_approveResult, so callers must reference that name.
 */
package com.selvabex.app.net.atten;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "attendance_approveResponse")
public class AttenAuditorsRes {

    @Attribute(empty = "http://tempuri.org/", name = "xmlns", required = false)
    public String nameSpace;

    @Element(name = "attendance_approveResult", required = false)
    public String attendance_approveResult;
}
