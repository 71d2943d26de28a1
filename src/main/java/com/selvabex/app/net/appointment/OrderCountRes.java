/*
 * Reads review_funcRoom_countResponse; the payload arrives as the text of
 * review_funcRoom_countResult and stays a string until a caller converts it.
 */
package com.selvabex.app.net.appointment;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "review_funcRoom_countResponse")
public class OrderCountRes {

    @Attribute(empty = "http://tempuri.org/", name = "xmlns", required = false)
    public String nameSpace;

    @Element(name = "review_funcRoom_countResult", required = false)
    public String result;
}
