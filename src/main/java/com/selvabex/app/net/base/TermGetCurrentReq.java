/*
 * Serialized into a getCurrentTermnew element carrying only the session key, namespaced like its
 * root.
 */
package com.selvabex.app.net.base;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Describe: 获取当前学期
 */
@Namespace(reference= "http://tempuri.org/")
@Root(name="getCurrentTermnew", strict = false)
public class TermGetCurrentReq {

    /**
     * Taken from Variables.user when the request is constructed.
     */
    @Namespace(reference= "http://tempuri.org/")
    @Element(name="session_key", required = false)
    private String session_key = Variables.user.getSession_key();
}
