package com.selvabex.final_tag;

/**
 * Converts the service's text values.
 */
public class ConvertObjtect {
    private static final ConvertObjtect INSTANCE = new ConvertObjtect();

    public static ConvertObjtect getInstance() {
        return INSTANCE;
    }

    /** The number in the text, or 0 when there is none. */
    public int getInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
