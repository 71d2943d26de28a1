/*
 * Maps the get_contacts_stuResponse element; the result text lands in the field
 * get_contacts_stuResult rather than result, and the optional xmlns attribute in nameSpace.
 */
package com.selvabex.app.net.notice;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Describe: 学生通讯录
 */
@Root(name = "get_contacts_stuResponse")
public class GetStuRes {

    @Element(name = "get_contacts_stuResult", required = false)
    public String get_contacts_stuResult;

    @Attribute(empty = "http://tempuri.org/", name = "xmlns", required = false)
    public String nameSpace;
}
