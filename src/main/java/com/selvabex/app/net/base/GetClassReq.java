/*
 * Serialized by Simple XML into a get_class_list element. Its children are all in the same
 * namespace and are written in the order session_key then isadmin, as @Order requires.
 */
package com.selvabex.app.net.base;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

/**
 * Describe:获取班级列表
 */
@Namespace(reference= "http://tempuri.org/")
@Root(name="get_class_list", strict=false)
@Order(elements={"session_key", "isadmin"})
public class GetClassReq {

    // Read from Variables.user when the object is built, so a null user makes construction throw
    // NullPointerException.
    @Namespace(reference= "http://tempuri.org/")
    @Element(name="session_key", required = false)
    private String session_key = Variables.user.getSession_key();

    // Written as CDATA; false unless setAdmin is called.
    @Namespace(reference= "http://tempuri.org/")
    @Element(name="isadmin", required = false,data = true)
    private boolean admin;

    // Call this before serializing. Otherwise isadmin goes out as false.
    public void setAdmin(boolean admin) {
        this.admin = admin;
    }
}
