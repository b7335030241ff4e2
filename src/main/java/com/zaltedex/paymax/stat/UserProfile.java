package com.zaltedex.paymax.stat;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * Apps the user installed on the device.
 */
public class UserProfile {

    private UserProfile() {
    }

    /**
     * One object per installed non-system app, with packageName, appName, versionName and
     * versionCode. Since Android 11 the list holds only the packages visible to this app. Empty
     * when the package list cannot be read.
     */
    public static JSONArray getApps(Context context) {
        JSONArray apps = new JSONArray();
        try {
            PackageManager pm = context.getPackageManager();
            List<PackageInfo> packages = pm.getInstalledPackages(0);
            if (packages == null) {
                return apps;
            }
            for (PackageInfo info : packages) {
                ApplicationInfo appInfo = info.applicationInfo;
                if (appInfo != null && (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    continue;
                }
                try {
                    JSONObject app = new JSONObject();
                    app.put("packageName", info.packageName);
                    if (appInfo != null) {
                        app.put("appName", String.valueOf(appInfo.loadLabel(pm)));
                    }
                    app.put("versionName", info.versionName);
                    app.put("versionCode", info.versionCode);
                    apps.put(app);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return apps;
    }
}
