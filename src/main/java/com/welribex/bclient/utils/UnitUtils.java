/*
 * Converts between dp and px using the display density. dip2px and convertDp both forward to
 * dpToPx.
 */
package com.welribex.bclient.utils;

import android.content.Context;

/**
 * dp、px 换算工具类
 */
public class UnitUtils {

    /**
     * dp 转 px，四舍五入
     */
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest for positive values: 10 dp at density
        // 2.75 is 27.5 + 0.5, giving 28 px.
        return (int) (dp * density + 0.5f);
    }

    /**
     * dp 转 px，四舍五入（同 dpToPx）
     */
    public static int dip2px(Context context, float dpValue) {
        return dpToPx(context, dpValue);
    }

    /**
     * px 转 dp，四舍五入
     */
    public static int convertPx(Context context, int px) {
        float density = context.getResources().getDisplayMetrics().density;
        // Same rounding: 100 px at density 3 is 33.33 + 0.5, which casts to 33 dp.
        return (int) (px / density + 0.5f);
    }

    /**
     * dp 转 px，四舍五入
     */
    public static int convertDp(Context context, float dp) {
        return dpToPx(context, dp);
    }
}
