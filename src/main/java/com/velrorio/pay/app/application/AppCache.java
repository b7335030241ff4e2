/*
 * Process-wide static holder for the host Application and two mutable string maps; init stores the
 * application and empties both maps.
 */
package com.velrorio.pay.app.application;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

/**
 * SDK的进程内缓存。params 是随每个请求一起发送的公共参数（交给 MR_ApplicationController），
 * dataMap 保存宿主传入的数据（如 token）。
 */
public class AppCache {

    /** 公共请求参数 */
    public static final Map<String, String> params = new HashMap<String, String>();

    /** 宿主传入的数据 */
    public static final Map<String, String> dataMap = new HashMap<String, String>();

    private static Application application;

    /** 记下宿主的 Application，清空上次的数据 */
    public static void init(Application app) {
        application = app;
        // A second init drops anything put since the last one; the maps are final, so references
        // taken earlier still point at the live maps.
        params.clear();
        dataMap.clear();
    }

    public static Application getApplication() {
        return application;
    }
}
