/*
 * Builds the body of the patrol_record_detail SOAP call: Simple XML writes one element per field,
 * each in the tempuri.org namespace and in the order set by @Order. The setters fill every field
 * except the session key, and a String field left null is not written at all.
 */
package com.selvabex.app.net.patrol;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

/**
 * Describe: 巡查详情
 */
@Namespace(reference= "http://tempuri.org/")
@Root(name="patrol_record_detail", strict = false)
@Order(elements={"session_key", "date", "timeid", "classid", "officetype", "type"})
public class PatrolDetailReq {

    // Read from Variables.user when the object is constructed, so the request carries the key
    // current at that moment and not the key at send time.
    @Namespace(reference= "http://tempuri.org/")
    @Element(name="session_key", required = false)
    private String session_key = Variables.user.getSession_key();

    @Namespace(reference= "http://tempuri.org/")
    @Element(name="date", required = false)
    private String date;

    // An int can never be null, so if setTimeid is not called this element is still written,
    // holding 0; classid behaves the same way.
    @Namespace(reference= "http://tempuri.org/")
    @Element(name="timeid", required = false)
    private int timeid;

    @Namespace(reference= "http://tempuri.org/")
    @Element(name="classid", required = false)
    private int classid;

    @Namespace(reference= "http://tempuri.org/")
    @Element(name="officetype", required = false)
    private String officetype;

    @Namespace(reference= "http://tempuri.org/")
    @Element(name="type", required = false)
    private String type;

    public void setDate(String date) {
        this.date = date;
    }

    public void setTimeid(int timeid) {
        this.timeid = timeid;
    }

    public void setClassid(int classid) {
        this.classid = classid;
    }

    public void setOfficetype(String officetype) {
        this.officetype = officetype;
    }

    public void setType(String type) {
        this.type = type;
    }
}
