/*
 * Serialized into a get_Maintain_user element whose children follow @Order: session_key,
 * dealstate, page, size. dealstate and size are fixed, while page is set per call.
 */
package com.selvabex.app.net.maintain;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

/**
 * Describe: 维护认定－－待我维护
 */

@Namespace(reference= "http://tempuri.org/")
@Root(name="get_Maintain_user", strict=false)
@Order(elements={"session_key", "dealstate", "page","size"})
public class MainUserListReq {

    // Taken from Variables.user when the object is constructed.
    @Namespace(reference= "http://tempuri.org/")
    @Element(name="session_key", required = false)
    private String session_key = Variables.user.getSession_key();

    // Always sent as "0", since nothing reassigns it.
    @Namespace(reference="http://tempuri.org/")
    @Element(name="dealstate", required = false)
    private String dealstate = "0";

    // As an int it is never omitted. Without setPage it is sent as 0.
    @Namespace(reference="http://tempuri.org/")
    @Element(name="page", required = false)
    public int page;

    // Always 15. For example, setPage(3) produces page 3 and size 15 in the XML.
    @Namespace(reference= "http://tempuri.org/")
    @Element(name="size", required = false)
    private int size = 15;

    public void setPage(int page) {
        this.page = page;
    }
}
