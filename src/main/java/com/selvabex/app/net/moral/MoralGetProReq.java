/*
 * Serialized into a get_pxjjmoral_table element with session_key then date, as @Order fixes. date
 * is supplied through setDate.
 */
package com.selvabex.app.net.moral;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

/**
 * des:获取德育题目
 */
@Namespace(reference= "http://tempuri.org/")
@Root(name="get_pxjjmoral_table", strict = false)
@Order(elements = {"session_key","date"})
public class MoralGetProReq {
    // Taken from Variables.user when the request is constructed.
    @Namespace(reference= "http://tempuri.org/")
    @Element(name="session_key", required = false)
    private String session_key = Variables.user.getSession_key();

    // Left out of the request while null, because the element is optional.
    @Namespace(reference= "http://tempuri.org/")
    @Element(name="date", required = false)
    private String date;

    public String getDate() {
        return date;
    }

    // Call this before serializing, or the date element is not written.
    public void setDate(String date) {
        this.date = date;
    }
}
