/*
 * Request body for reset_password_vcode, writing session_key, mobile, vcode and password in that
 * order as @Order fixes. The key is read from Variables.user when the object is built, so that
 * must be set first; the other three are public fields the caller fills before sending.
 */
package com.selvabex.app.net.base;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

/**
 * Describe: 验证码修改密码
 */
@Namespace(reference= "http://tempuri.org/")
@Root(name="reset_password_vcode", strict = false)
@Order(elements={"session_key", "mobile", "vcode", "password"})
public class ResetCodeReq {

    @Namespace(reference= "http://tempuri.org/")
    @Element(name="session_key", required = false)
    private String session_key = Variables.user.getSession_key();

    @Namespace(reference= "http://tempuri.org/")
    @Element(name="mobile", required = false)
    public String mobile;

    @Namespace(reference= "http://tempuri.org/")
    @Element(name="vcode", required = false)
    public String vcode;

    // Optional like the others, so a null password may be left unfilled without any local check.
    @Namespace(reference= "http://tempuri.org/")
    @Element(name="password", required = false)
    public String password;
}
