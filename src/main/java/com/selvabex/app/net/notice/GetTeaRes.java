/*
 * Maps the get_contacts_teaResponse element; the result text lands in the field
 * get_contacts_teaResult rather than result, and the optional xmlns attribute in nameSpace.
 */
package com.selvabex.app.net.notice;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Describe: 教师通讯录
 */
@Root(name = "get_contacts_teaResponse")
public class GetTeaRes {

    @Element(name = "get_contacts_teaResult", required = false)
    public String get_contacts_teaResult;

    @Attribute(empty = "http://tempuri.org/", name = "xmlns", required = false)
    public String nameSpace;
}
