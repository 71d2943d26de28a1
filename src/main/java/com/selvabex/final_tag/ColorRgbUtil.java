package com.selvabex.final_tag;

import android.graphics.Color;

/**
 * The app's colours as values.
 */
public class ColorRgbUtil {

    public static int getBaseColor() {
        return Color.rgb(0x2F, 0x7F, 0xD8);
    }

    public static int getAppBaseColor() {
        return Color.rgb(0x2F, 0x7F, 0xD8);
    }

    public static int getGray() {
        return Color.rgb(0x99, 0x99, 0x99);
    }

    public static int getGrayText() {
        return Color.rgb(0x99, 0x99, 0x99);
    }

    public static int getTeaOne() {
        return Color.rgb(0xE6, 0x78, 0x1E);
    }

    public static int getMaroon() {
        return Color.rgb(0x80, 0x00, 0x00);
    }

    public static int getForestGreen() {
        return Color.rgb(0x22, 0x8B, 0x22);
    }

    public static int getWhite() {
        return Color.WHITE;
    }

    public static int getGreen() {
        return Color.rgb(0x4C, 0xAF, 0x50);
    }

    public static int getOrangeRed() {
        return Color.rgb(0xFF, 0x57, 0x22);
    }
}
