/*
 * Scales dp by screen density and rounds by adding 0.5 before truncating: 11dp at density 1.5
 * gives 17px.
 */
package com.velrorio.pay.utils.ui;

import android.content.Context;

/**
 * dp 与像素的换算
 */
public class DipUtils {

    /** dp 转像素，四舍五入 */
    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
}
