/*
 * Lazily created singleton with two helpers: a one-shot network check wrapped in an Observable,
 * and a speed-test image URL built from the current host.
 */
package com.welribex.app.update.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.welribex.app.update.BuildConfig;
import com.welribex.b2bclient.network.util.ApplicationUtil;
import com.welribex.bclient.App;

import java.io.IOException;

import rx.Observable;

/**
 * 版本更新辅助
 */
public class UpdateUtils {

    private static UpdateUtils instance;

    private UpdateUtils() {
    }

    public static synchronized UpdateUtils getInstance() {
        if (instance == null) {
            instance = new UpdateUtils();
        }
        return instance;
    }

    /**
     * 网络可用时发出 true，以便重新检查更新；网络不可用时以 IOException 结束
     */
    public Observable<Boolean> checkUpdateIfNetworkAvailable() {
        Context context = App.getInstance();
        // Guards a missing application context, so the check ends with the IOException instead of
        // crashing.
        ConnectivityManager manager = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // Network state is read when this method runs, not when the Observable is subscribed.
        if (info != null && info.isConnected()) {
            return Observable.just(Boolean.TRUE);
        }
        return Observable.error(new IOException("当前网络异常"));
    }

    /**
     * 用于测速的图片地址：更新服务器（或 ACache 中的 host）上的图片
     */
    public String getImageUrl() {
        String host = ApplicationUtil.getHost();
        // No separator is inserted, so the host or SERVER_URL must end with a slash.
        return (host != null ? host : BuildConfig.SERVER_URL) + "static/images/speed.png";
    }
}
