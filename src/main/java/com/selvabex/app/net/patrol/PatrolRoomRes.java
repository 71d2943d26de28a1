/*
 * Maps the patrol_get_class reply. The result element is kept as one raw string, and both it and
 * the xmlns attribute may be absent.
 */
package com.selvabex.app.net.patrol;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Describe: 巡查班级
 */
@Root(name = "patrol_get_classResponse")
public class PatrolRoomRes {

    @Element(name = "patrol_get_classResult", required = false)
    public String result;

    @Attribute(empty = "http://tempuri.org/", name = "xmlns", required = false)
    public String nameSpace;
}
