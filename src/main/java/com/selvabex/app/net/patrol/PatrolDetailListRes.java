/*
 * Maps the patrol_record_listResponse element, keeping the patrol_record_listResult text in result
 * and the optional xmlns attribute in nameSpace; the strict root rejects unknown child elements.
 */
package com.selvabex.app.net.patrol;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Describe: 巡查记录列表
 */
@Root(name = "patrol_record_listResponse")
public class PatrolDetailListRes {

    @Element(name = "patrol_record_listResult", required = false)
    public String result;

    @Attribute(empty = "http://tempuri.org/", name = "xmlns", required = false)
    public String nameSpace;
}
