/*
 * Builds the query_funcRoom request from the session key, a date string and a room id, emitted as
 * session_key, date and room_id.
 */
package com.selvabex.app.net.appointment;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://tempuri.org/")
@Root(name = "query_funcRoom", strict = false)
@Order(elements = {"session_key", "date", "room_id"})
public class RoomDayReq {
    @Element(name = "session_key", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String session_key = Variables.user.getSession_key();

    // Passed through as text with no format check. If setDate or setRoom_id is never called, the
    // field stays null and, being optional, is left out of the XML.
    @Element(name = "date", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String date;

    @Element(name = "room_id", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String room_id;


    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
