package com.selvabex.final_tag;

import android.graphics.Color;

/**
 * The app's colours for code that sets them by hand.
 */
public class ColorRgbUtil {

    /** The app's colour, as @color/base. */
    public static int getBaseColor() {
        return Color.parseColor("#2F7FD8");
    }

    public static int getGrayText() {
        return Color.parseColor("#999999");
    }

    public static int getGreen() {
        return Color.parseColor("#4CAF50");
    }

    public static int getOrangeRed() {
        return Color.parseColor("#FF5722");
    }
}
