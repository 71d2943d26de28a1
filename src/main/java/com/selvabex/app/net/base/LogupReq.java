/*
 * Login request body with public username, password and jpushkey fields, written in that order as
 * @Order fixes. Unlike the session-bound requests it reads nothing from Variables.user, so it can
 * be built before any user is set; each element is optional, so any field may be left null.
 */
package com.selvabex.app.net.base;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

/**
 * Describe: 登录
 */
@Namespace(reference= "http://tempuri.org/")
@Root(name="login", strict = false)
@Order(elements={"username", "password", "jpushkey"})
public class LogupReq {

    @Namespace(reference= "http://tempuri.org/")
    @Element(name="username", required = false)
    public String username;

    @Namespace(reference= "http://tempuri.org/")
    @Element(name="password", required = false)
    public String password;

    @Namespace(reference= "http://tempuri.org/")
    @Element(name="jpushkey", required = false)
    public String jpushkey;
}
