/*
 * Maps the patrol_record_detail reply. The result element is kept as one raw string, and both it
 * and the xmlns attribute may be absent.
 */
package com.selvabex.app.net.patrol;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Describe: 巡查详情
 */
@Root(name = "patrol_record_detailResponse")
public class PatrolDetailRes {

    @Element(name = "patrol_record_detailResult", required = false)
    public String result;

    @Attribute(empty = "http://tempuri.org/", name = "xmlns", required = false)
    public String nameSpace;
}
