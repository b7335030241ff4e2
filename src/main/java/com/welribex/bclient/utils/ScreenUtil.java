/*
 * Holds one application-level Context in a process-wide instance and reads the screen height from
 * it. The first getInstance call fixes the Context; later calls ignore their argument.
 */
package com.welribex.bclient.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸工具类，按应用级 Context 保存一份实例
 */
public class ScreenUtil {

    private static ScreenUtil instance;

    private final Context context;

    private ScreenUtil(Context context) {
        // Prefers the application context so the stored instance does not keep an Activity alive.
        // It falls back to the given context when that is null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized ScreenUtil getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenUtil(context);
        }
        return instance;
    }

    /**
     * 屏幕高度（px），每次都按当前方向读取
     */
    public int getScreenHeight() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}
