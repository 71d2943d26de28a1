package com.selvabex.final_tag;

/**
 * Knows which screen is in front.
 */
public class AppLess {
    /**
     * Simple class name of the resumed activity, set by BaseActivity.
     */
    public static String resumedActivity;

    public static boolean isTopActivy(String simpleName) {
        return simpleName != null && simpleName.equals(resumedActivity);
    }
}
