/*
 * Maps the get_notice_readstateResponse element; the result text lands in the field
 * get_notice_readstateResult rather than result, and the optional xmlns attribute in nameSpace.
 */
package com.selvabex.app.net.notice;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Describe: 通知阅读状态
 */
@Root(name = "get_notice_readstateResponse")
public class StateRes {

    @Element(name = "get_notice_readstateResult", required = false)
    public String get_notice_readstateResult;

    @Attribute(empty = "http://tempuri.org/", name = "xmlns", required = false)
    public String nameSpace;
}
