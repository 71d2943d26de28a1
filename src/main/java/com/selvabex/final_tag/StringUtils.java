package com.selvabex.final_tag;

import java.util.List;

/**
 * Builds texts.
 */
public class StringUtils {

    public static String getTextJoint(String format, Object... args) {
        return String.format(format, args);
    }

    /**
     * A string array parameter for the service: one string element a value, values XML-escaped.
     */
    public static String getParamsXml(List<String> values) {
        StringBuilder xml = new StringBuilder();
        for (String value : values) {
            xml.append("<string>").append(value == null ? "" : value.replace("&", "&amp;")
                    .replace("<", "&lt;").replace(">", "&gt;")).append("</string>");
        }
        return xml.toString();
    }
}
