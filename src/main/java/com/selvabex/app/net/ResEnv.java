package com.selvabex.app.net;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * The SOAP reply envelope. Not strict, so a Header with any content is skipped.
 */
@Root(name = "Envelope", strict = false)
public class ResEnv {
    @Element(required = false, name = "Body")
    @Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/")
    public ResBody body;
}
