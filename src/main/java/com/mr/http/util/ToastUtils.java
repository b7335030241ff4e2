/*
 * Shows short toasts one at a time: a static field holds the current Toast, and each show cancels
 * it before making and showing a new one.
 */
package com.mr.http.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 短提示：同一时刻只显示一条，新的提示替换旧的。
 */
public class ToastUtils {

    /**
     * The toast on screen, or null after cancel; shared by every caller in the process.
     */
    private static Toast toast;

    public static void show(Context context, CharSequence text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        // Cancelling first is what stops toasts from queuing behind each other.
        cancel();
        // The application context is used so the static field never references an activity.
        toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void show(Context context, int resId) {
        if (context == null) {
            return;
        }
        show(context, context.getResources().getText(resId));
    }

    /** 同 show(Context, CharSequence) */
    public static void showToast(Context context, CharSequence text) {
        show(context, text);
    }

    /** 同 show(Context, int) */
    public static void showToastRes(Context context, int resId) {
        show(context, resId);
    }

    /** 取消正在显示的提示 */
    public static void cancel() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
