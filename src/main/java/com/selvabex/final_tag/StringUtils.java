package com.selvabex.final_tag;

import android.text.TextUtils;

import java.util.List;

/**
 * Text building.
 */
public class StringUtils {

    /** String.format with the app's patterns ("%1$s", "%1$d"...). */
    public static String getTextJoint(String format, Object... args) {
        return String.format(format, args);
    }

    /** A list as the text of a service string-array parameter: one string element per item. */
    public static String getParamsXml(List<String> list) {
        StringBuilder xml = new StringBuilder();
        for (String item : list) {
            xml.append("<string>").append(TextUtils.htmlEncode(item == null ? "" : item)).append("</string>");
        }
        return xml.toString();
    }
}
