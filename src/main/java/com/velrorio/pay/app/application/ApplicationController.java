/*
 * Prepares the app cache, seeds its params with an empty location entry, starts the network
 * framework with those params, then turns its logging off.
 */
package com.velrorio.pay.app.application;

import android.app.Application;

import com.mr.http.init.MR_ApplicationController;
import com.mr.http.util.LogManager;

/**
 * Application管理器，初始化网络框架。
 */
public class ApplicationController {

    // 数据初始化
    public static void init(Application content) {
        AppCache.init(content);
        AppCache.params.put("locationData", "");
        MR_ApplicationController.initialize(content, AppCache.params);
        LogManager.setLogEnabled(false);
    }
}
