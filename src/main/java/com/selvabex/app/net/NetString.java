/*
 * Wraps one optional string as a child element named string in the service namespace, so Simple
 * XML can write or read it.
 */
package com.selvabex.app.net;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root
public class NetString {
    @Element(required = false, name = "string")
    @Namespace(reference = "http://tempuri.org/")
    private String string;

    public NetString(String string) {
        this.string = string;
    }

    public void setString(String string) {
        this.string = string;
    }
}
