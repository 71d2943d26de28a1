/*
 * Parse target for a loginResponse element. Its optional loginResult text lands in loginResult as
 * one string.
 */
package com.selvabex.app.net.base;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "loginResponse")
public class LogupRes {
    @Element(name = "loginResult", required = false)
    public String  loginResult;

    @Attribute(empty = "http://tempuri.org/", name = "xmlns", required = false)
    public String nameSpace;
}
