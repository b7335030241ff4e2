/*
 * Loads drawables through ContextCompat, which picks the right framework call for the running API
 * level.
 */
package com.welribex.bclient.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * 资源读取工具
 */
public class ResourceUtils {

    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }
}
