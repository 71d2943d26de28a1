/*
 * Parse target for readnoticeResponse, exposing the optional readnoticeResult text as one string
 * that stays null when absent.
 */
package com.selvabex.app.net.base;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "readnoticeResponse")
public class ReadNoticeRes {

    @Element(name = "readnoticeResult", required = false)
    public String readnoticeResult;

    @Attribute(empty = "http://tempuri.org/", name = "xmlns", required = false)
    public String nameSpace;
}
