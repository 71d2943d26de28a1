/*
 * Serialized by Simple XML into a readnotice element with session_key followed by type, an order
 * fixed by @Order.
 */
package com.selvabex.app.net.base;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

/**
 * Describe: 公告阅读
 */
@Namespace(reference= "http://tempuri.org/")
@Root(name="readnotice", strict=false)
@Order(elements={"session_key", "type"})
public class ReadNoticeReq {

    // Read from Variables.user at construction.
    @Namespace(reference= "http://tempuri.org/")
    @Element(name="session_key", required = false)
    private String session_key = Variables.user.getSession_key();

    // Public and optional. While it is null, it is left out of the request XML.
    @Namespace(reference="http://tempuri.org/")
    @Element(name="type", required = false)
    public String type;

}
