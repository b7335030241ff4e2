package com.welribex.b2bclient.network.util;

import android.content.Context;
import android.text.TextUtils;

import com.welribex.b2bclient.network.BuildConfig;
import com.welribex.bclient.App;

/**
 * 服务器地址
 * <p>
 * Every base URL comes from BuildConfig unless the "host" picked in BaseActivity's host dialog is
 * stored in ACache; then that host (always ending in "/") serves all of them.
 */
public class ApplicationUtil {

    /**
     * 应用上下文（App 实例）
     */
    public static Context context = App.getInstance();

    private static Context appContext() {
        Context app = App.getInstance();
        return app != null ? app : context;
    }

    /**
     * ACache 中保存的 host，未设置时为 null
     */
    public static String getHost() {
        Context ctx = appContext();
        if (ctx == null) {
            return null;
        }
        String host = ACache.get(ctx).getAsString("host");
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        return host.endsWith("/") ? host : host + "/";
    }

    /**
     * 接口及H5页面地址
     */
    public static String getBaseUrl() {
        String host = getHost();
        return host != null ? host : BuildConfig.WIRE_BASE_URL;
    }

    /**
     * REST 接口地址
     */
    public static String getRestBaseUrl() {
        String host = getHost();
        return host != null ? host : BuildConfig.NEW_REST_URL;
    }

    /**
     * 活动资源页面地址
     */
    public static String getResourceBaseUrl() {
        return getBaseUrl();
    }

    /**
     * 静态页面地址
     */
    public static String getStaticBaseUrl() {
        return getBaseUrl();
    }

    /**
     * 服务器地址
     */
    public static String getServerUrl() {
        return getBaseUrl();
    }
}
