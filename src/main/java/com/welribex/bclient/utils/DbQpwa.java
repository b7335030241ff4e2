/*
 * Hands out one xUtils DbUtils for the database file, created on first use and reused while
 * callers pass contexts from the same application.
 */
package com.welribex.bclient.utils;

import android.content.Context;

import com.lidroid.xutils.DbUtils;

/**
 * 应用本地数据库 "qpwa.db"（推送消息、购物车勾选记录）的单例入口。
 * 数据库用应用级 Context 打开，同一个 Application 内一直复用。
 */
public class DbQpwa {

    private static final String DB_NAME = "qpwa.db";
    private static DbQpwa instance;

    private DbUtils dbUtils;
    private Context openedWith;

    private DbQpwa() {
    }

    public static synchronized DbQpwa getInstance() {
        if (instance == null) {
            instance = new DbQpwa();
        }
        return instance;
    }

    public synchronized DbUtils getDbUtils(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // The DbUtils is recreated only when the application context differs from the one it was
        // opened with; any context from the same app maps to the same instance.
        if (dbUtils == null || openedWith != appContext) {
            dbUtils = DbUtils.create(appContext, DB_NAME);
            openedWith = appContext;
        }
        return dbUtils;
    }
}
