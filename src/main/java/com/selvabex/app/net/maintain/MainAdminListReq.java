/*
 * Serialized into a get_Maintain_admin_cdpx element with four children in the fixed order
 * session_key, dealstate, page, size. Only page can change after construction.
 */
package com.selvabex.app.net.maintain;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

/**
 * Describe:维护认定－－我的维护
 */
@Namespace(reference= "http://tempuri.org/")
@Root(name="get_Maintain_admin_cdpx", strict=false)
@Order(elements={"session_key", "dealstate", "page","size"})
public class MainAdminListReq {

    // Read from Variables.user during construction.
    @Namespace(reference= "http://tempuri.org/")
    @Element(name="session_key", required = false)
    private String session_key = Variables.user.getSession_key();

    // Fixed at "0", with no setter.
    @Namespace(reference="http://tempuri.org/")
    @Element(name="dealstate", required = false)
    private String dealstate = "0";

    // A primitive, so it is always written. It goes out as 0 until setPage is called; for example,
    // setPage(2) sends page 2 with size 15.
    @Namespace(reference="http://tempuri.org/")
    @Element(name="page", required = false)
    public int page;

    // Fixed at 15, with no setter.
    @Namespace(reference= "http://tempuri.org/")
    @Element(name="size", required = false)
    private int size = 15;

    public void setPage(int page) {
        this.page = page;
    }
}
