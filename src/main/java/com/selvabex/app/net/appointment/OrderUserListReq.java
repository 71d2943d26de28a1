/*
 * Builds the my_funcRoom paging request from the session key, a status filter, a page number and a
 * fixed page size. The elements are written in the order given by @Order rather than declaration
 * order.
 */
package com.selvabex.app.net.appointment;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://tempuri.org/")
@Root(name = "my_funcRoom", strict = false)
@Order(elements = {"session_key", "status", "page", "size"})
public class OrderUserListReq {

    @Element(name = "session_key", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String session_key = Variables.user.getSession_key();

    @Element(name = "page", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private int page;


    // Defaults to -1 when setStatus is never called; any other value is sent unchanged.
    @Element(name = "status", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private int status = -1;

    // There is no setter, so every request always sends 15.
    @Element(name = "size", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private int size = 15;

    public void setPage(int page) {
        this.page = page;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
