/*
 * Request body for get_Mobile carrying only session_key, read from Variables.user in the field
 * initializer, so Variables.user must be set before this object is constructed.
 */
package com.selvabex.app.net.base;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Describe: 获取手机号码
 */
@Namespace(reference= "http://tempuri.org/")
@Root(name="get_Mobile", strict = false)
public class CallReq {

    @Namespace(reference= "http://tempuri.org/")
    @Element(name="session_key", required = false)
    private String session_key = Variables.user.getSession_key();
}
