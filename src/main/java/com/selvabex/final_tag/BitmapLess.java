/*
 * Renders a view into a new ARGB_8888 bitmap the size of the view, on a white background.
 */
package com.selvabex.final_tag;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

/**
 * Bitmaps of views.
 */
public class BitmapLess {

    /**
     * What the view shows, drawn on white.
     */
    public static Bitmap createImage(Activity activity, View view) {
        // Math.max(1, …) keeps a view that has not been laid out yet, with a width or height of 0,
        // from making createBitmap fail; it gets a 1-pixel side instead.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }
}
