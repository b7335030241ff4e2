/*
 * Measures the status bar height from the window's visible frame, falling back to the platform
 * dimen resource.
 */
package com.welribex.bclient.utils;

import android.app.Activity;
import android.graphics.Rect;

/**
 * 尺寸工具类
 */
public class DeminUtils {

    /**
     * 状态栏高度（px）：窗口可见区域的顶部，未布局时取系统的 status_bar_height
     */
    public static int getStatusBarHeight(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // A top of 0, as before layout, falls through to the resource lookup; if that resource is
        // missing too, the result is 0.
        if (frame.top > 0) {
            return frame.top;
        }
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
