/*
 * Request body for patrol_record_list, writing session_key, date, state, timeid, type, page and
 * size in the order @Order fixes. The key is read from Variables.user when the object is built, so
 * that must be set first. The string filters are left out while null, but the int fields are
 * primitives and are always written, so an unset timeid or page goes out as 0.
 */
package com.selvabex.app.net.patrol;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

/**
 * Describe: 巡查记录列表
 */
@Namespace(reference= "http://tempuri.org/")
@Root(name="patrol_record_list", strict = false)
@Order(elements={"session_key", "date", "state", "timeid", "type", "page", "size"})
public class PatrolDetailListReq {

    @Namespace(reference= "http://tempuri.org/")
    @Element(name="session_key", required = false)
    private String session_key = Variables.user.getSession_key();

    @Namespace(reference= "http://tempuri.org/")
    @Element(name="date", required = false)
    private String date;

    @Namespace(reference= "http://tempuri.org/")
    @Element(name="state", required = false)
    private String state;

    // Primitive, so it is never null and is sent as 0 unless setTimeid is called.
    @Namespace(reference= "http://tempuri.org/")
    @Element(name="timeid", required = false)
    private int timeid;

    @Namespace(reference= "http://tempuri.org/")
    @Element(name="type", required = false)
    private String type;

    // Starts at 0 and is always sent; a caller paging through results sets it before each request,
    // each page holding up to size records.
    @Namespace(reference= "http://tempuri.org/")
    @Element(name="page", required = false)
    private int page;

    // Fixed at 10 with no setter, so every request asks for pages of ten records.
    @Namespace(reference= "http://tempuri.org/")
    @Element(name="size", required = false)
    private int size = 10;

    public void setDate(String date) {
        this.date = date;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTimeid(int timeid) {
        this.timeid = timeid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
