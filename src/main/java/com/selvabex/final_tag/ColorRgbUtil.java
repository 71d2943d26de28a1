package com.selvabex.final_tag;

import android.graphics.Color;

/**
 * The app's colours.
 */
public class ColorRgbUtil {

    public static int getGrayText() {
        return Color.rgb(0x99, 0x99, 0x99);
    }
}
