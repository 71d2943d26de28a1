package com.selvabex.final_tag;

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
}
