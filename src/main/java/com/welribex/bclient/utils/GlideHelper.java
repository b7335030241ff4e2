/*
 * Builds a Glide request for a URI string that caches everything on disk and shows
 * default_placeholder on error. Below API 23 it also shows that drawable while loading and turns
 * off the load animation.
 */
package com.welribex.bclient.utils;

import android.content.Context;
import android.os.Build;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welribex.bclient.R;

/**
 * Glide帮助类
 */
public class GlideHelper {

    public static DrawableRequestBuilder buildImageRequest(Context context,  String uri) {
        // The branch depends only on the device's API level, so callers get one of two fixed
        // request shapes and can still chain more options.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? Glide.with(context).load(uri).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.default_placeholder)
                : Glide.with(context).load(uri).dontAnimate().placeholder(R.drawable.default_placeholder).error(R.drawable.default_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

}
