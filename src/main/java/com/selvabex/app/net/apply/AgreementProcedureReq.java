/*
 * Builds the classsign_get_setp request, pairing a step id with a term id; the order list makes
 * Simple XML emit session_key, stepid and termid in that sequence regardless of field order.
 */
package com.selvabex.app.net.apply;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://tempuri.org/")
@Root(name = "classsign_get_setp", strict = false)
@Order(elements = {"session_key", "stepid", "termid"})
public class AgreementProcedureReq {

    @Element(name = "session_key", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private String session_key = Variables.user.getSession_key();

    // Both ids default to 0 and, being primitives, are always serialized, so set each before
    // sending.
    @Element(name = "stepid", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private int stepid;

    @Element(name = "termid", required = false)
    @Namespace(reference = "http://tempuri.org/")
    private int termid;

    public void setStepid(int stepid) {
        this.stepid = stepid;
    }

    public void setTermid(int termid) {
        this.termid = termid;
    }

}
