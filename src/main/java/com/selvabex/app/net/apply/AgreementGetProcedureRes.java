/*
 * Maps the classsign_get_setpallResponse element, taking the text of classsign_get_setpallResult
 * as one string and the optional xmlns attribute into nameSpace.
 */
package com.selvabex.app.net.apply;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "classsign_get_setpallResponse")
public class AgreementGetProcedureRes {

    @Attribute(empty = "http://tempuri.org/", name = "xmlns", required = false)
    public String nameSpace;

    @Element(name = "classsign_get_setpallResult", required = false)
    public String result;

}
