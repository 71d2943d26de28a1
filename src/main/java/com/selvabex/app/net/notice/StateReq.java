/*
 * Request body for get_notice_readstate carrying only session_key, read from Variables.user in the
 * field initializer, so Variables.user must be set before this object is constructed.
 */
package com.selvabex.app.net.notice;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Describe: 获取通知阅读状态
 */
@Namespace(reference= "http://tempuri.org/")
@Root(name="get_notice_readstate", strict = false)
public class StateReq {

    @Namespace(reference= "http://tempuri.org/")
    @Element(name="session_key", required = false)
    private String session_key = Variables.user.getSession_key();
}
