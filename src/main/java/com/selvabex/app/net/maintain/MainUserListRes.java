/*
 * Parse target for get_Maintain_userResponse. The payload is one string in result, and the
 * namespace attribute is held privately.
 */
package com.selvabex.app.net.maintain;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Describe:维护认定－－待我维护结果
 */
@Root(name = "get_Maintain_userResponse")
public class MainUserListRes {

    @Element(name = "get_Maintain_userResult", required = false)
    public String result;

    /**
     * Falls back to the namespace value when missing.
     */
    @Attribute(empty = "http://tempuri.org/", name = "xmlns", required = false)
    private String nameSpace;
}
