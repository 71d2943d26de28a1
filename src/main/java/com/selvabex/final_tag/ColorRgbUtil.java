package com.selvabex.final_tag;

import android.support.v4.content.ContextCompat;

import com.selvabex.base.App;
import com.selvabex.paoxiao.R;

/**
 * The app's colours as colour ints.
 */
public class ColorRgbUtil {

    public static int getBaseColor() {
        return ContextCompat.getColor(App.getApp(), R.color.base);
    }

    public static int getAppBaseColor() {
        return ContextCompat.getColor(App.getApp(), R.color.base);
    }

    public static int getGray() {
        return ContextCompat.getColor(App.getApp(), R.color.gray);
    }

    public static int getGrayText() {
        return ContextCompat.getColor(App.getApp(), R.color.gray);
    }
}
