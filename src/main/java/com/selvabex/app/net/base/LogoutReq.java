/*
 * Request body for logout carrying only session_key, read from Variables.user in the field
 * initializer, so Variables.user must be set before this object is constructed.
 */
package com.selvabex.app.net.base;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Describe: 退出登录
 */
@Namespace(reference= "http://tempuri.org/")
@Root(name="logout", strict = false)
public class LogoutReq {

    @Namespace(reference= "http://tempuri.org/")
    @Element(name="session_key", required = false)
    private String session_key = Variables.user.getSession_key();
}
