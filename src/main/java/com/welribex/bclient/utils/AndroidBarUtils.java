/*
 * Makes the status bar transparent with content laid out beneath it, switches the bar's icon
 * colour, and pushes title bars down by the status bar height. initBar and setBarStyle start with
 * setTransparentStatusBar. setBarMode, fitTitleBar and setTitleBarPadding only forward to
 * setStatusBarDark or adjustTitleBar. Once content runs under the bar, a title bar without
 * adjustTitleBar sits beneath the status bar.
 */
package com.welribex.bclient.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.welribex.bclient.R;

/**
 * 状态栏工具类：透明状态栏、状态栏图标深浅色，以及给标题栏让出状态栏的高度
 */
public class AndroidBarUtils {

    /**
     * 内容延伸到状态栏下面，状态栏透明
     */
    public static void initBar(Activity activity) {
        setTransparentStatusBar(activity);
    }

    /**
     * 透明状态栏，dark 为 true 时状态栏图标和文字为深色
     */
    public static void initBar(Activity activity, boolean dark) {
        setTransparentStatusBar(activity);
        setStatusBarDark(activity, dark);
    }

    /**
     * 内容延伸到状态栏下面，状态栏透明
     */
    public static void setTransparentStatusBar(Activity activity) {
        // Before API 19 there is no translucent status bar, so the window is left as it is.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        Window window = activity.getWindow();
        // From API 21 the window draws the bar itself in a transparent colour. The translucent
        // flag is cleared because setStatusBarColor has no effect while it is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            View decor = window.getDecorView();
            // LAYOUT_FULLSCREEN starts the content at the top of the screen, under the bar, and
            // LAYOUT_STABLE keeps insets steady as bars change. Existing flags are kept by OR-ing.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            // API 19 and 20 offer only the translucent flag, which also lays content under the
            // bar.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * dark 为 true 时状态栏图标和文字为深色（API 23 起），false 时为浅色
     */
    public static void setStatusBarDark(Activity activity, boolean dark) {
        // The light-status-bar flag exists from API 23; on older versions the icon colour is not
        // changed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // Only the light-status-bar bit is set or cleared, so the layout flags from
        // setTransparentStatusBar survive.
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /**
     * 同 setStatusBarDark
     */
    public static void setBarMode(Activity activity, boolean dark) {
        setStatusBarDark(activity, dark);
    }

    /**
     * 全屏页面（欢迎页）：透明状态栏，并隐藏导航栏
     */
    public static void setBarStyle(Activity activity) {
        setTransparentStatusBar(activity);
        View decor = activity.getWindow().getDecorView();
        // Without immersive flags, the hidden navigation bar comes back on the first touch and the
        // system clears HIDE_NAVIGATION.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }

    /**
     * 系统状态栏高度（px）
     */
    public static int getStatusBarHeight(Context context) {
        // If the platform dimen is not found, the height is 0 and adjustTitleBar adds nothing.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 标题栏加上状态栏高度的顶部内边距（固定高度时高度也加上），同一个 View 只调整一次
     */
    public static void adjustTitleBar(Activity activity, View titleBar) {
        if (titleBar == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        // The tag marks a view that is already adjusted, so repeat calls leave a 48px bar with a
        // 24px status bar at 72px instead of 96px.
        if (Boolean.TRUE.equals(titleBar.getTag(R.id.tag_status_bar_fitted))) {
            return;
        }
        int statusBarHeight = getStatusBarHeight(activity);
        ViewGroup.LayoutParams lp = titleBar.getLayoutParams();
        // Only a fixed height grows. MATCH_PARENT (-1) and WRAP_CONTENT (-2) are skipped; a
        // WRAP_CONTENT bar grows through the added padding instead.
        if (lp != null && lp.height > 0) {
            lp.height += statusBarHeight;
            titleBar.setLayoutParams(lp);
        }
        titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + statusBarHeight,
                titleBar.getPaddingRight(), titleBar.getPaddingBottom());
        titleBar.setTag(R.id.tag_status_bar_fitted, Boolean.TRUE);
    }

    /**
     * 同 adjustTitleBar
     */
    public static void fitTitleBar(Activity activity, View titleBar) {
        adjustTitleBar(activity, titleBar);
    }

    /**
     * 同 adjustTitleBar
     */
    public static void setTitleBarPadding(Activity activity, View titleBar) {
        adjustTitleBar(activity, titleBar);
    }
}
