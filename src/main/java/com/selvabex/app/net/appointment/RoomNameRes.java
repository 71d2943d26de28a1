/*
 * Maps the get_funcRoom_nameResponse element, keeping the get_funcRoom_nameResult text in result
 * and the optional xmlns attribute in nameSpace; the strict root rejects unknown child elements.
 */
package com.selvabex.app.net.appointment;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Describe: 功能室名称
 */
@Root(name = "get_funcRoom_nameResponse")
public class RoomNameRes {

    @Element(name = "get_funcRoom_nameResult", required = false)
    public String result;

    @Attribute(empty = "http://tempuri.org/", name = "xmlns", required = false)
    public String nameSpace;
}
