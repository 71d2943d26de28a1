/*
 * Serialized by Simple XML into a get_maintain_review_count element holding only the session key.
 */
package com.selvabex.app.net.maintain;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Describe: 维护认定
 */
@Namespace(reference= "http://tempuri.org/")
@Root(name="get_maintain_review_count", strict = false)

public class MaintainCountReq {

    /**
     * Dereferences Variables.user at construction, so a null user makes the constructor throw
     * NullPointerException.
     */
    @Namespace(reference= "http://tempuri.org/")
    @Element(name="session_key", required = false)
    private String session_key = Variables.user.getSession_key();
}
