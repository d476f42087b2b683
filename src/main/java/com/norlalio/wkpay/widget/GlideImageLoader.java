/*
 * Lets the banner widget show each slide by loading the slide's image address into the given
 * ImageView with Glide.
 */
package com.norlalio.wkpay.widget;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.norlalio.wkpay.model.Banner;
import com.youth.banner.loader.ImageLoader;

 /**
 * Description :Banner的 ImageLoader
 */

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object item, ImageView imageView) {
        // Every item handed to the banner must be a Banner, or this cast throws.
        Banner picItem = (Banner) item;
        Glide.with(context).load(picItem.getB_img())
                .into(imageView);
    }
}
