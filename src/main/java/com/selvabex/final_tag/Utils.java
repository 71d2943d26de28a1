/*
 * Holds isNotNull, which is true for any reference that is not null.
 */
package com.selvabex.final_tag;

/**
 * Small general checks.
 */
public class Utils {

    public static boolean isNotNull(Object object) {
        return object != null;
    }
}
