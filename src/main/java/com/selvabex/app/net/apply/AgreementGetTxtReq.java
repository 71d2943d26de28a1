/*
 * Builds the classsign_get_txt request body, sending the session key and a caller-chosen id, with
 * @Order fixing session_key before id in the output.
 */
package com.selvabex.app.net.apply;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://tempuri.org/")
@Root(name = "classsign_get_txt", strict = false)
@Order(elements = {"session_key", "id"})
public class AgreementGetTxtReq {

    @Element(name = "session_key", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String session_key = Variables.user.getSession_key();

    // Primitive, so it is always written; without a setId call the server receives 0.
    @Element(name = "id", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private int id;

    public void setId(int id) {
        this.id = id;
    }

}
