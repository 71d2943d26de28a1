/*
 * Maps the patrol_set_state reply. The result element is kept as one raw string, and both it and
 * the xmlns attribute may be absent.
 */
package com.selvabex.app.net.patrol;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Describe: 设置巡查状态的结果
 */
@Root(name = "patrol_set_stateResponse")
public class PatrolStateRes {

    @Element(name = "patrol_set_stateResult", required = false)
    public String result;

    @Attribute(empty = "http://tempuri.org/", name = "xmlns", required = false)
    public String nameSpace;
}
