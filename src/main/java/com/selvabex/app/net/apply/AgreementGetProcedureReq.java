/*
 * Builds the classsign_get_setpall XML request body. Simple XML writes session_key and then
 * termid, both in the tempuri namespace.
 */
package com.selvabex.app.net.apply;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://tempuri.org/")
@Root(name = "classsign_get_setpall", strict = false)
@Order(elements = {"session_key", "termid"})
public class AgreementGetProcedureReq {

    // Captured from Variables.user when the object is constructed, not when it is sent; termid
    // stays 0 unless setTermid runs first.
    @Element(name = "session_key", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String session_key = Variables.user.getSession_key();

    @Element(name = "termid", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private int termid;

    public void setTermid(int termid) {
        this.termid = termid;
    }

}
