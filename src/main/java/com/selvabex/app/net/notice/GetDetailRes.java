/*
 * Maps the get_notice_contentResponse element, keeping the get_notice_contentResult text in result
 * and the optional xmlns attribute in nameSpace; the strict root rejects unknown child elements.
 */
package com.selvabex.app.net.notice;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Describe: 通知内容
 */
@Root(name = "get_notice_contentResponse")
public class GetDetailRes {

    @Element(name = "get_notice_contentResult", required = false)
    public String result;

    @Attribute(empty = "http://tempuri.org/", name = "xmlns", required = false)
    public String nameSpace;
}
