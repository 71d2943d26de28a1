package com.selvabex.final_tag;

import android.graphics.Color;

/**
 * The app's colours for code that sets them at run time.
 */
public class ColorRgbUtil {

    /** The app's blue, as @color/base. */
    public static int getBaseColor() {
        return Color.rgb(47, 127, 216);
    }

    public static int getGrayText() {
        return Color.rgb(153, 153, 153);
    }
}
