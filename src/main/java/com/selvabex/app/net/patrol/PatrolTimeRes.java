/*
 * Maps the patrol_get_time reply. The result element is kept as one raw string, and both it and
 * the xmlns attribute may be absent.
 */
package com.selvabex.app.net.patrol;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Describe: 巡查时间段
 */
@Root(name = "patrol_get_timeResponse")
public class PatrolTimeRes {

    @Element(name = "patrol_get_timeResult", required = false)
    public String result;

    @Attribute(empty = "http://tempuri.org/", name = "xmlns", required = false)
    public String nameSpace;
}
