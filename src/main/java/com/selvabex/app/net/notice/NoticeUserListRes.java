/*
 * Maps the receive_notice_listResponse element, keeping the receive_notice_listResult text in
 * result and the optional xmlns attribute in nameSpace; the strict root rejects unknown child
 * elements.
 */
package com.selvabex.app.net.notice;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Describe: 收到的通知列表
 */
@Root(name = "receive_notice_listResponse")
public class NoticeUserListRes {

    @Element(name = "receive_notice_listResult", required = false)
    public String result;

    @Attribute(empty = "http://tempuri.org/", name = "xmlns", required = false)
    public String nameSpace;
}
