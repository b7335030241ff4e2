// Stand-in for the Baidu Map SDK 4.x (com.baidu.mapapi, not served by any registry):
// com.baidu.mapapi.SDKInitializer, must run before a MapView is created; it records the
// application context (see BMapManager.getContext()).
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private SDKInitializer() {
    }

    public static void initialize(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context can not be null");
        }
        BMapManager.setContext(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }
}
