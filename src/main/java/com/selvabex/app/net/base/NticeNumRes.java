/*
 * Parse target for getnoticenumResponse. The value arrives as text rather than a number, and stays
 * null if the element is missing.
 */
package com.selvabex.app.net.base;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Describe:公告数量
 */
@Root(name = "getnoticenumResponse")
public class NticeNumRes {

    @Element(name = "getnoticenumResult", required = false)
    public String getnoticenumResult;

    /**
     * Defaults to the namespace value when xmlns is missing.
     */
    @Attribute(empty = "http://tempuri.org/", name = "xmlns", required = false)
    public String nameSpace;
}
