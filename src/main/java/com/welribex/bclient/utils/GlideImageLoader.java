/*
 * Adapts Glide to the gallery library's ImageLoader interface so that picker thumbnails load from
 * local paths. displayImage sends each load into a custom target. That target puts the image on
 * the GFImageView and keeps the active Glide request in a keyed tag on the same view. Glide can
 * then find the older request and replace it when the view is reused for another path.
 */
package com.welribex.bclient.utils;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.widget.GFImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.welribex.bclient.R;

/**
 * Glide图片加载类
 */
public class GlideImageLoader implements ImageLoader {

    /**
     * Has no body, because displayImage already skips Glide's memory cache and so leaves nothing
     * there to clear.
     */
    @Override
    public void clearMemoryCache() {

    }

    @Override
    public void displayImage(Activity activity, String path, final GFImageView imageView, final Drawable defaultDrawable, int width, int height) {

        Glide.with(activity)
                .load("file://" + path)
                .placeholder(defaultDrawable)
                .error(defaultDrawable)
                .override(width, height)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(new ImageViewTarget<GlideDrawable>(imageView) {

                    @Override
                    protected void setResource(GlideDrawable resource) {
                        imageView.setImageDrawable(resource);
                    }

                    // Keeps the request under R.id.adapter_item_tag_key instead of the view's
                    // plain tag. getRequest reads the same key, so Glide can clear the earlier
                    // request when this view is loaded again.
                    @Override
                    public void setRequest(Request request) {
                        imageView.setTag(R.id.adapter_item_tag_key, request);
                    }

                    @Override
                    public Request getRequest() {
                        return (Request) imageView.getTag(R.id.adapter_item_tag_key);
                    }
                });
    }
}
