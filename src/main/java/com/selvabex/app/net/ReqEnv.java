/*
 * Builds the SOAP envelope sent to the service. It holds an optional Header string and a ReqBody
 * under Body, both in the SOAP envelope namespace, with the prefixes soapenv, tem and arr declared
 * on the root. toString serializes the instance with a shared Persister and returns the XML text.
 */
package com.selvabex.app.net;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.strategy.Strategy;

@NamespaceList({
        @Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix =
                "soapenv"),
        @Namespace(reference = "http://tempuri.org/", prefix = "tem"),
        @Namespace(reference = "http://schemas.microsoft.com/2003/10/Serialization/Arrays",
                prefix = "arr")
})
@Root(name = "soapenv:Envelope")
public class ReqEnv {
    @Element(required = false, name = "Header")
    @Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/")
    public String aHeader;

    @Element(required = false, name = "Body")
    @Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/")
    public ReqBody body;

    // These are static, so one Persister serves every instance. AnnotationStrategy makes Simple
    // XML honour any @Convert annotations it meets.
    private static Strategy strategy = new AnnotationStrategy();
    private static Serializer serializer = new Persister(strategy);

    @Override
    public String toString() {
        OutputStream stream = new ByteArrayOutputStream();
        try {
            // On success the text starts with a newline and is decoded with the platform default
            // charset. On any exception the trace is printed and the fixed text below is returned
            // instead.
            serializer.write(this, stream);
            String str = stream.toString();
            stream.close();
            return "\n" + str;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "ReqEnv : Exception";
    }
}
