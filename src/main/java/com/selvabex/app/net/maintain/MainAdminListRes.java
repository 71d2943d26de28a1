/*
 * Parse target for get_Maintain_admin_cdpxResponse. Only result is public; the xmlns field is
 * private with no accessor.
 */
package com.selvabex.app.net.maintain;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Describe: 维护认定－－我的认定结果
 */
@Root(name = "get_Maintain_admin_cdpxResponse")
public class MainAdminListRes {

    @Element(name = "get_Maintain_admin_cdpxResult", required = false)
    public String result;

    /**
     * Defaults to the namespace when absent.
     */
    @Attribute(empty = "http://tempuri.org/", name = "xmlns", required = false)
    private String nameSpace;
}
