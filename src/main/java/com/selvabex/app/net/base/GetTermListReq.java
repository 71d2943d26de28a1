/*
 * Serialized by Simple XML into a gettermlistnew element whose only child is the session key, in
 * the same namespace as the root.
 */
package com.selvabex.app.net.base;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Describe:获取学期列表
 */
@Namespace(reference= "http://tempuri.org/")
@Root(name="gettermlistnew", strict = false)
public class GetTermListReq {

    /**
     * Read from Variables.user during construction.
     */
    @Namespace(reference= "http://tempuri.org/")
    @Element(name="session_key", required = false)
    private String session_key = Variables.user.getSession_key();
}
