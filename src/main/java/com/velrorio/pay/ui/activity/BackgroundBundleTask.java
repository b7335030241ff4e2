/*
 * Runs LKLPaySDK.openUserCenter with the given bundle and activity on whatever thread executes
 * this task, then sends the returned Bundle to the given Handler as a message's obj.
 */
package com.velrorio.pay.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class BackgroundBundleTask implements Runnable {
    final Handler handler;
    final Bundle bundle;
    final Activity activity;

    BackgroundBundleTask(Handler handler, Bundle bundle, Activity activity) {
        this.handler = handler;
        this.bundle = bundle;
        this.activity = activity;
    }


    @Override
    public void run() {
        Bundle msgBundle = LKLPaySDK.openUserCenter(bundle, activity);
        Message message = handler.obtainMessage();
        message.obj = msgBundle;
        handler.sendMessage(message);// 把结果 bundle 通过 handler 传递到 UI 线程
    }
}
