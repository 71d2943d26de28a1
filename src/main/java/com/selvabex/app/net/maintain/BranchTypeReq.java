/*
 * Serialized by Simple XML into a getMaintainclass_cdpx element whose single child is the session
 * key.
 */
package com.selvabex.app.net.maintain;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Describe: 维护认定--创建点
 */
@Namespace(reference= "http://tempuri.org/")
@Root(name="getMaintainclass_cdpx", strict = false)
public class BranchTypeReq {

    /**
     * Dereferences Variables.user during construction, so building this request with no user set
     * throws NullPointerException.
     */
    @Namespace(reference= "http://tempuri.org/")
    @Element(name="session_key", required = false)
    private String session_key = Variables.user.getSession_key();
}
