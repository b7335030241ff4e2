/*
 * Process-wide holder that hands out the current user id by delegating to UserBusiness. The
 * Context passed to getInstance is neither stored nor used.
 */
package com.welribex.bclient.utils;

import android.content.Context;

import com.welribex.bclient.business.UserBusiness;

/**
 * 本地设置的单例入口，数据与 SpUtil / UserBusiness 存在同一处
 */
public class SharedPreferencesUtil {

    private static SharedPreferencesUtil instance;

    private SharedPreferencesUtil() {
    }

    public static synchronized SharedPreferencesUtil getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPreferencesUtil();
        }
        return instance;
    }

    /**
     * 当前登录用户的 id，未登录时为 ""
     */
    public String getUserId() {
        return UserBusiness.getUserId();
    }
}
