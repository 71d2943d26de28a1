/*
 * Builds the patrol_get_time SOAP call: the session key, captured from Variables.user at
 * construction, followed by the date, both in tempuri.org and in @Order order. A date that is
 * never set is left out of the XML.
 */
package com.selvabex.app.net.patrol;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

/**
 * Describe: 巡查时间段
 */
@Namespace(reference= "http://tempuri.org/")
@Root(name="patrol_get_time", strict = false)
@Order(elements={"session_key", "date"})
public class PatrolTimeReq {

    @Namespace(reference= "http://tempuri.org/")
    @Element(name="session_key", required = false)
    private String session_key = Variables.user.getSession_key();

    @Namespace(reference= "http://tempuri.org/")
    @Element(name="date", required = false)
    private String date;

    public void setDate(String date) {
        this.date = date;
    }
}
