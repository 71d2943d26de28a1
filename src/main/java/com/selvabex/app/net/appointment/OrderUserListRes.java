/*
 * Maps my_funcRoomResponse, exposing the my_funcRoomResult text as a single string field for
 * callers to parse.
 */
package com.selvabex.app.net.appointment;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "my_funcRoomResponse")
public class OrderUserListRes {

    @Attribute(empty = "http://tempuri.org/", name = "xmlns", required = false)
    public String nameSpace;

    @Element(name = "my_funcRoomResult", required = false)
    public String result;
}
