/*
 * Sets an activity's status bar colour from a colour resource on API 21 and above.
 */
package com.velrorio.pay.ui.util.statusbar;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色
 */
public class StatusBarUtils {

    /**
     * 把页面的状态栏设为颜色资源 colorRes；不是 Activity 或系统低于5.0时不做任何事
     */
    public static void setColor(Context context, int colorRes) {
        if (!(context instanceof Activity) || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = ((Activity) context).getWindow();
        // With translucent status set the window ignores the status bar colour, so that flag is
        // cleared first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // setStatusBarColor only takes effect when the window draws the system bar backgrounds.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // colorRes is a resource id, not a colour value; getColor resolves it and throws if the id
        // does not exist.
        window.setStatusBarColor(context.getResources().getColor(colorRes));
    }
}
