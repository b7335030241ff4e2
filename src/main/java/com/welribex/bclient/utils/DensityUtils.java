/*
 * Converts dp values to pixels.
 */
package com.welribex.bclient.utils;

import android.content.Context;

/**
 * 尺寸换算工具类
 */
public class DensityUtils {

    /**
     * dp 转 px，四舍五入
     */
    public static int dipToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds the result: 7dp at density 1.5 is 10.5, plus 0.5
        // gives 11.
        return (int) (dpValue * scale + 0.5f);
    }
}
