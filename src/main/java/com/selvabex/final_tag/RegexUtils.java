package com.selvabex.final_tag;

import java.util.regex.Pattern;

/**
 * Checks on what the user typed.
 */
public class RegexUtils {
    private static final Pattern MOBILE = Pattern.compile("^1[345789]\\d{9}$");

    /**
     * Eleven digits starting with 13, 14, 15, 17, 18 or 19.
     */
    public static boolean isMobilePhoneNumber(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }
}
