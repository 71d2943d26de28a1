/*
 * Serialized by Simple XML into a getnoticenum element whose single child is the session key.
 */
package com.selvabex.app.net.base;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Describe: 获取公告数量
 */
@Namespace(reference= "http://tempuri.org/")
@Root(name="getnoticenum", strict=false)
public class NticeNumReq {

    /**
     * Taken from Variables.user when the object is constructed.
     */
    @Namespace(reference= "http://tempuri.org/")
    @Element(name="session_key", required = false)
    private String session_key = Variables.user.getSession_key();
}
