/*
 * Parse target for a logoutResponse element, exposing its optional logoutResult text as one string
 * that stays null when absent.
 */
package com.selvabex.app.net.base;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "logoutResponse")
public class LogoutRes {

    @Element(name = "logoutResult", required = false)
    public String  logoutResult;

    @Attribute(empty = "http://tempuri.org/", name = "xmlns", required = false)
    public String nameSpace;
}
