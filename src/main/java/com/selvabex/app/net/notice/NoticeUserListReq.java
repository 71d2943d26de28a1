/*
 * Request body for receive_notice_list carrying only session_key, read from Variables.user in the
 * field initializer, so Variables.user must be set before this object is constructed.
 */
package com.selvabex.app.net.notice;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Describe: 收到的通知列表
 */
@Namespace(reference= "http://tempuri.org/")
@Root(name="receive_notice_list", strict = false)
public class NoticeUserListReq {

    @Namespace(reference= "http://tempuri.org/")
    @Element(name="session_key", required = false)
    private String session_key = Variables.user.getSession_key();
}
