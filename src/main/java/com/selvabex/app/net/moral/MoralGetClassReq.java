/*
 * Serialized into a get_pxjjmoral_class element with children session_key, date and checkid in
 * that order. date and checkid are filled through their setters.
 */
package com.selvabex.app.net.moral;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

/**
 * des:获取德育列表
 */
@Namespace(reference= "http://tempuri.org/")
@Root(name="get_pxjjmoral_class", strict = false)
@Order(elements = {"session_key", "date", "checkid"})
public class MoralGetClassReq {
    // Read from Variables.user during construction.
    @Namespace(reference= "http://tempuri.org/")
    @Element(name="session_key", required = false)
    private String session_key = Variables.user.getSession_key();

    // Optional, so while null it is left out of the XML.
    @Namespace(reference= "http://tempuri.org/")
    @Element(name="date", required = false)
    private String date;

    // Primitive, so it is always written. It stays 0 unless setCheckid changes it.
    @Namespace(reference= "http://tempuri.org/")
    @Element(name="checkid", required = false)
    private int checkid;

    // Only date has a getter; checkid can be set but not read back.
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setCheckid(int checkid) {
        this.checkid = checkid;
    }
}
