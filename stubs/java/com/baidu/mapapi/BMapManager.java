// Stand-in for the Baidu Map SDK 4.x (com.baidu.mapapi, not served by any registry):
// com.baidu.mapapi.BMapManager, gives the application context recorded by SDKInitializer.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {

    private static Context context;

    private BMapManager() {
    }

    /** The context given to SDKInitializer.initialize; null before that. */
    public static Context getContext() {
        return context;
    }

    static void setContext(Context applicationContext) {
        context = applicationContext;
    }
}
