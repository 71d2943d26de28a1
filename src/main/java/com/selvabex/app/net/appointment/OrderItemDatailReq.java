/*
 * Request body for get_funcRoom_detail, writing session_key then id in the order @Order fixes,
 * both in the service namespace. The key is read from Variables.user when the object is built, so
 * Variables.user must be set beforehand; id stays null unless setId is called.
 */
package com.selvabex.app.net.appointment;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

/**
 * Describe: 功能室预约详情
 */
@Namespace(reference= "http://tempuri.org/")
@Root(name="get_funcRoom_detail", strict = false)
@Order(elements = {"session_key", "id"})
public class OrderItemDatailReq {

    @Namespace(reference= "http://tempuri.org/")
    @Element(name="session_key", required = false)
    private String session_key = Variables.user.getSession_key();

    @Namespace(reference = "http://tempuri.org/")
    @Element(name = "id", required = false)
    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
