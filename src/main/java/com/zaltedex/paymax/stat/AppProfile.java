package com.zaltedex.paymax.stat;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * Identity of the host app, read from the PackageManager.
 */
public class AppProfile {

    private AppProfile() {
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * Returns the empty string when the package info cannot be read.
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        if (info == null || info.versionName == null) {
            return "";
        }
        return info.versionName;
    }

    /**
     * Returns 0 when the package info cannot be read.
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }
}
