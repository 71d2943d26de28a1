/*
 * Request body for read_notice carrying only session_key, read from Variables.user in the field
 * initializer, so Variables.user must be set before this object is constructed.
 */
package com.selvabex.app.net.notice;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Describe: 阅读通知
 */
@Namespace(reference= "http://tempuri.org/")
@Root(name="read_notice", strict = false)
public class ReadReq {

    @Namespace(reference= "http://tempuri.org/")
    @Element(name="session_key", required = false)
    private String session_key = Variables.user.getSession_key();
}
