/*
 * Thin wrappers that set an image view's bitmap and release image views and bitmaps; each release
 * does nothing for null input.
 */
package com.selvabex.final_tag;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Sets and releases the bitmaps of image views.
 */
public class ViewTools {

    public static void setImageBitmap(ImageView imageView, Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    public static void releaseImageView(ImageView imageView) {
        if (imageView != null) {
            imageView.setImageDrawable(null);
        }
    }

    public static void releaseBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            // A recycled bitmap cannot be drawn again, so clear any view that shows it before
            // recycling it.
            bitmap.recycle();
        }
    }
}
