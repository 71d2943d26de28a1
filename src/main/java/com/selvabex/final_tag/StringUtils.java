package com.selvabex.final_tag;

import android.text.TextUtils;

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

    /** A list as the text of a service string-array parameter: one string element per item. */
    public static String getParamsXml(List<String> list) {
        StringBuilder xml = new StringBuilder();
        for (String item : list) {
            xml.append("<string>").append(TextUtils.htmlEncode(item == null ? "" : item)).append("</string>");
        }
        return xml.toString();
    }
}
