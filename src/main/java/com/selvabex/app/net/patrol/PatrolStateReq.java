/*
 * Builds the patrol_set_state SOAP call, which carries the same selectors as the detail request
 * plus three string lists. The scalar fields are written as plain elements in @Order order. Each
 * list is passed to StringArrayConverter, which writes one namespaced string child per item.
 */
package com.selvabex.app.net.patrol;

import com.selvabex.base.Variables;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.convert.Convert;

/**
 * Describe: 设置巡查状态
 */
@Namespace(reference= "http://tempuri.org/")
@Root(name="patrol_set_state", strict = false)
@Order(elements={"session_key", "date", "timeid", "classid", "officetype", "type", "teacherids", "contents", "states"})
public class PatrolStateReq {

    // Captured from Variables.user when the request is constructed.
    @Namespace(reference= "http://tempuri.org/")
    @Element(name="session_key", required = false)
    private String session_key = Variables.user.getSession_key();

    @Namespace(reference= "http://tempuri.org/")
    @Element(name="date", required = false)
    private String date;

    // If left unset, timeid and classid are both written as 0.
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

    // @Convert only takes effect when the Persister that writes this object uses Simple's
    // AnnotationStrategy; otherwise the converter is not applied to these lists.
    @Namespace(reference= "http://tempuri.org/")
    @Element(name="teacherids", required = false)
    @Convert(StringArrayConverter.class)
    private ArrayList<String> teacherids;

    @Namespace(reference= "http://tempuri.org/")
    @Element(name="contents", required = false)
    @Convert(StringArrayConverter.class)
    private ArrayList<String> contents;

    @Namespace(reference= "http://tempuri.org/")
    @Element(name="states", required = false)
    @Convert(StringArrayConverter.class)
    private ArrayList<String> states;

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

    // Stores the caller's list itself and not a copy, so any change made to that list before
    // serialization appears in the request.
    public void setTeacherids(ArrayList<String> teacherids) {
        this.teacherids = teacherids;
    }

    public void setContents(ArrayList<String> contents) {
        this.contents = contents;
    }

    public void setStates(ArrayList<String> states) {
        this.states = states;
    }
}
