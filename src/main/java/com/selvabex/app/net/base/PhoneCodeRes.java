/*
 * Maps the get_phone_codeResponse element, keeping the get_phone_codeResult text in result and the
 * optional xmlns attribute in nameSpace, under a strict root.
 */
package com.selvabex.app.net.base;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Describe: 获取验证码的结果
 */
@Root(name = "get_phone_codeResponse")
public class PhoneCodeRes {

    @Element(name = "get_phone_codeResult", required = false)
    public String result;

    @Attribute(empty = "http://tempuri.org/", name = "xmlns", required = false)
    public String nameSpace;
}
