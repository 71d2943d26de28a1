/*
 * Builds the attendance_review_list_cdpx paging request. Only the page is settable, so userid,
 * key, type and status are always sent with their defaults and size is always 15.
 */
package com.selvabex.app.net.atten;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://tempuri.org/")
@Root(name = "attendance_review_list_cdpx", strict = false)
@Order(elements = {"session_key", "userid", "key", "type", "status", "page", "size"})
public class AttenAdminlistReq {

    @Element(name = "session_key", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String session_key = Variables.user.getSession_key();

    // Declared first but written after status, because @Order lists all seven elements explicitly;
    // it is 0 until setPage runs.
    @Element(name = "page", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private int page;

    @Element(name = "userid", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private int userid = 0;

    // Non-null from the start, so unlike a null optional field this element is always serialized.
    @Element(name = "key", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String key = "";

    @Element(name = "type", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private int type = 0;

    @Element(name = "status", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private int status = 0;

    @Element(name = "size", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private int size = 15;

    public void setPage(int page) {
        this.page = page;
    }
}
