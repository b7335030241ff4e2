/*
 * Adapts the banner widget's image loader to Glide, loading each banner item's image URL into its
 * slide.
 */
package com.welribex.bclient.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.welribex.b2bclient.network.model.HomeIndexBanner;
import com.welribex.bclient.R;
import com.youth.banner.loader.ImageLoader;

/**
 * banner图
 */
public class BannerGlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        this.loadImage(context, path, imageView);
    }

    public void loadImage(Context context, Object path, ImageView imageView) {
        // Banner data must hold HomeIndexBanner objects, or this cast throws ClassCastException.
        HomeIndexBanner url = (HomeIndexBanner) path;
        // Shows ic_default_place while loading.
        Glide.with(context).load(url.getImageUrl()).placeholder(R.drawable.ic_default_place).into(imageView);
    }
}
