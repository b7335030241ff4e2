/*
 * Shows short toasts through one reused Toast held in a static field, so a new message replaces
 * the one on screen instead of queuing. Calls from any thread are passed to the main thread by a
 * Handler on the main Looper. Only showOnMain touches the Toast.
 */
package com.welribex.bclient.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.welribex.bclient.App;

/**
 * Toast 工具类：同一时间只保留一个 Toast，新的文字替换正在显示的文字；可在任意线程调用
 */
public class ToastUtils2 {

    private static Toast toast;
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void show(int resId) {
        show(App.getInstance().getString(resId));
    }

    /**
     * 空文字不显示
     */
    public static void show(final String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Already on the main thread, so the toast is shown at once without a post.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showOnMain(text);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showOnMain(text);
                }
            });
        }
    }

    private static void showOnMain(String text) {
        if (toast == null) {
            // Built with the application context so the static Toast does not hold an Activity.
            toast = Toast.makeText(App.getInstance(), text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }
}
