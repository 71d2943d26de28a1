/*
 * Loads an image from a path, a URL or a resource id into an image view through Glide, optionally
 * cropped to fill the view and given rounded corners. The loadImage pair binds the request to the
 * application context, so it is not tied to any screen's lifetime. The other methods bind to the
 * context or activity passed in, so Glide can pause and drop their requests along with that
 * screen.
 */
package com.selvabex.glide;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads pictures (a local path or a URL) into image views.
 */
public class GlideTools {

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context.getApplicationContext()).load(url).into(imageView);
    }

    public static void loadImage(Context context, int resId, ImageView imageView) {
        Glide.with(context.getApplicationContext()).load(resId).into(imageView);
    }

    /**
     * Shows a picture file of this phone.
     */
    public static void chan(Activity activity, String path, ImageView imageView) {
        Glide.with(activity).load(path).into(imageView);
    }

    /** Cropped to fill the view, with rounded corners. */
    public static void chanMult(Context context, String url, ImageView imageView) {
        // CenterCrop runs before RoundedCorners, so the corners are cut from the already cropped
        // picture; 8 is the corner radius in pixels.
        Glide.with(context).load(url)
                .apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(8))))
                .into(imageView);
    }

    public static void loadImageCenterCrop(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(RequestOptions.centerCropTransform()).into(imageView);
    }

    public static void loadImageCenterCrop(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).apply(RequestOptions.centerCropTransform()).into(imageView);
    }
}
