/*
 * Maps the get_attendance_review_countResponse element; the count arrives as the text of
 * get_attendance_review_countResult in result, with the optional xmlns attribute in nameSpace,
 * under a strict root.
 */
package com.selvabex.app.net.atten;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Describe: 待审核请假数
 */
@Root(name = "get_attendance_review_countResponse")
public class AttenCountRes {

    @Element(name = "get_attendance_review_countResult", required = false)
    public String result;

    @Attribute(empty = "http://tempuri.org/", name = "xmlns", required = false)
    public String nameSpace;
}
