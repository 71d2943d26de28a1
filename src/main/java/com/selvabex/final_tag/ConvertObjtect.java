package com.selvabex.final_tag;

/**
 * Converts the service's text values.
 */
public class ConvertObjtect {
    private static ConvertObjtect instance;

    public static ConvertObjtect getInstance() {
        if (instance == null) {
            instance = new ConvertObjtect();
        }
        return instance;
    }

    /**
     * The number in the text, 0 when there is none.
     */
    public int getInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
