package com.selvabex.final_tag;

import com.selvabex.app.school.beans.SchoolClass;

import java.util.List;

/**
 * Text helpers.
 */
public class StringUtils {

    /**
     * Fills the format's %1$s... with the values.
     */
    public static String getTextJoint(String format, Object... values) {
        return String.format(format, values);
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

    /**
     * The ids of the classes, comma separated.
     */
    public static String subClassIdStr(List<SchoolClass> classes) {
        StringBuilder ids = new StringBuilder();
        for (SchoolClass schoolClass : classes) {
            if (ids.length() > 0) {
                ids.append(',');
            }
            ids.append(schoolClass.getClassid());
        }
        return ids.toString();
    }
}
