/*
 * Request body for get_phone_code, writing session_key then mobile. The key is read from
 * Variables.user when the object is built, so that must be set first; mobile is a public field the
 * caller fills before sending.
 */
package com.selvabex.app.net.base;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

/**
 * Describe: 获取验证码
 */
@Namespace(reference= "http://tempuri.org/")
@Root(name="get_phone_code", strict = false)
@Order(elements={"session_key", "mobile"})
public class PhoneCodeReq {

    @Namespace(reference= "http://tempuri.org/")
    @Element(name="session_key", required = false)
    private String session_key = Variables.user.getSession_key();

    @Namespace(reference= "http://tempuri.org/")
    @Element(name="mobile", required = false)
    public String mobile;
}
