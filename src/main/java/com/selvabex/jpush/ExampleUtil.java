package com.selvabex.jpush;

/**
 * Checks for the push code.
 */
public class ExampleUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
