/*
 * Builds banner image views by inflating the view_banner layout and loading a center-cropped image
 * into it through GlideTools, either from a URL string or from a drawable resource id.
 */
package com.selvabex.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.selvabex.glide.GlideTools;
import com.selvabex.paoxiao.R;

public class ViewFactory {
    public static ImageView getImageView(Context context, String url){
        // Inflating with a null root returns the ImageView unattached, and layout attributes on
        // the layout's root are not applied until it is added to a parent.
        ImageView imageView= (ImageView) LayoutInflater.from(context).inflate(R.layout.view_banner,null);
        GlideTools.loadImageCenterCrop(context,url,imageView);
        return imageView;
    }
    public static ImageView getImageViewToR(Context context, int res){
        ImageView imageView= (ImageView) LayoutInflater.from(context).inflate(R.layout.view_banner,null);
        GlideTools.loadImageCenterCrop(context,res,imageView);
        return imageView;
    }
}
