/*
 * dp-to-pixel conversions by screen density; dip2px and dpToPx forward to dp2px, while dpToPxSize
 * rounds half away from zero and keeps any nonzero input at least one pixel.
 */
package com.welribex.app.update.util;

import android.content.Context;

/**
 * 尺寸单位换算
 */
public class UnitUtils {

    private UnitUtils() {
    }

    /**
     * dp 转 px，四舍五入
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // For negative input truncation moves toward zero, so -1.2px gives 0 here, while
        // dpToPxSize gives -1.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * dp 转 px，四舍五入
     */
    public static int dip2px(Context context, float dpValue) {
        return dp2px(context, dpValue);
    }

    /**
     * dp 转 px，四舍五入
     */
    public static int dpToPx(Context context, float dpValue) {
        return dp2px(context, dpValue);
    }

    /**
     * dp 转为用作尺寸的 px：非零的值至少为 1px
     */
    public static int dpToPxSize(Context context, float dpValue) {
        final float px = dpValue * context.getResources().getDisplayMetrics().density;
        final int size = (int) (px >= 0 ? px + 0.5f : px - 0.5f);
        if (size != 0) {
            return size;
        }
        if (px == 0) {
            return 0;
        }
        // 0.3dp at density 1 rounds to 0 but returns 1; a small negative fraction returns -1.
        return px > 0 ? 1 : -1;
    }
}
