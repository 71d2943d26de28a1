/*
 * Maps the reset_password_vcodeResponse element, keeping the reset_password_vcodeResult text in
 * result and the optional xmlns attribute in nameSpace; the strict root rejects unknown child
 * elements.
 */
package com.selvabex.app.net.base;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Describe: 修改密码的结果
 */
@Root(name = "reset_password_vcodeResponse")
public class ResetCodeRes {

    @Element(name = "reset_password_vcodeResult", required = false)
    public String result;

    @Attribute(empty = "http://tempuri.org/", name = "xmlns", required = false)
    public String nameSpace;
}
