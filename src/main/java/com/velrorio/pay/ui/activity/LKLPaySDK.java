/*
 * Static entry points; the private constructor blocks instances. login stores the bundle's token
 * in AppCache.dataMap and runs a BackgroundBundleTask on a new thread with the caller's handler.
 * openUserCenter clears ApiConfig.loginFlag, starts a user-number query and returns the bundle the
 * listener yields.
 */
package com.velrorio.pay.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.velrorio.pay.app.config.ApiConfig;
import com.velrorio.pay.app.application.AppCache;

public final class LKLPaySDK {

    private LKLPaySDK() {
        // no instance
    }

    public static void login(final Activity proxyActivity, final Bundle bundle, final Handler handler) {
        final String token = bundle.getString("token");
        // The token is stored before the thread starts, so it is in place before the task runs.
        AppCache.dataMap.put("token", token);
        BackgroundBundleTask task = new BackgroundBundleTask(handler, bundle, proxyActivity);
        Thread t = new Thread(task);
        t.start();
    }

    static Bundle openUserCenter(Bundle userData, Activity proxyActivity) {
        // The flag is cleared before the listener is created and its query is sent.
        ApiConfig.loginFlag = false;
        LoginRequestListener listener = new LoginRequestListener(proxyActivity, "UserActivity", userData);
        listener.queryUserNo();
        return listener.waitForBundle();
    }
}
