/*
 * Parse target for getMaintainclass_cdpxResponse. The field name drops the _cdpx suffix that its
 * mapped element carries.
 */
package com.selvabex.app.net.maintain;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Describe:维护认定--创建点
 */
@Root(name = "getMaintainclass_cdpxResponse")
public class BranchTypeRes {

    @Element(name = "getMaintainclass_cdpxResult", required = false)
    public String getMaintainclassResult;

    /**
     * Optional xmlns, defaulting to the namespace.
     */
    @Attribute(empty = "http://tempuri.org/", name = "xmlns", required = false)
    public String nameSpace;
}
