/*
 * Static helpers that read display metrics from a Context.
 */
package com.welribex.bclient.view.indicator;

import android.content.Context;

/**
 * 指示器用到的尺寸工具
 */
public final class UIUtil {

    private UIUtil() {
    }

    /**
     * dp 转 px，四舍五入
     */
    public static int dip2px(Context context, double dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values: 3dp at density 2.75 is 8.25, which
        // becomes 8.
        return (int) (dpValue * density + 0.5);
    }

    /**
     * 屏幕宽度（px）
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
