/*
 * Maps the query_funcRoomResponse element, keeping the query_funcRoomResult text in result and the
 * optional xmlns attribute in nameSpace; the strict root rejects unknown child elements.
 */
package com.selvabex.app.net.appointment;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Describe: 功能室当天的预约
 */
@Root(name = "query_funcRoomResponse")
public class RoomDayRes {

    @Element(name = "query_funcRoomResult", required = false)
    public String result;

    @Attribute(empty = "http://tempuri.org/", name = "xmlns", required = false)
    public String nameSpace;
}
