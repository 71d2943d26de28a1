/*
 * Maps the read_noticeResponse element, keeping the read_noticeResult text in result and the
 * optional xmlns attribute in nameSpace, under a strict root.
 */
package com.selvabex.app.net.notice;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Describe: 阅读通知的结果
 */
@Root(name = "read_noticeResponse")
public class ReadRes {

    @Element(name = "read_noticeResult", required = false)
    public String result;

    @Attribute(empty = "http://tempuri.org/", name = "xmlns", required = false)
    public String nameSpace;
}
