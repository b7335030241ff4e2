/*
 * Shared helpers for the stat package: permission checks, blank-string tests, MD5 hex digests, a
 * check for whether a launcher app is in the foreground, and a single background thread. Tasks
 * passed to execute run one at a time, in the order they were submitted.
 */
package com.zaltedex.paymax.stat;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Utils {
    private static final String charsetName = "UTF-8";
    public static boolean enabled = true;
    /**
     * A single worker thread, so tasks given to execute never run at the same time.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private Utils() {
    }

    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        int b;
        for (byte during : bytes) {
            // Masks the signed byte into 0 to 255 and pads single-digit values; for example, byte
            // 10 becomes "0a" and byte -1 becomes "ff".
            b = during & 0xff;
            if (b < 0x10) {
                sb.append('0');
            }
            sb.append(Integer.toHexString(b));
        }
        return sb.toString();
    }

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    private static ActivityManager getActivityManager(Context context) {
        return (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    /**
     * Compares the base activity package of the topmost running task with every package that
     * answers the HOME intent. Returns false without the GET_TASKS permission.
     */
    public static boolean isHomeForeground(Context context) {
        if (hasPermission(context, Manifest.permission.GET_TASKS)) {
            ActivityManager activityManager = Utils.getActivityManager(context);
            List<String> HOME_PACKAGES = getHomePackages(context);
            List<ActivityManager.RunningTaskInfo> taskList = activityManager.getRunningTasks(1);
            String topPkg = taskList.get(0).baseActivity.getPackageName();
            return HOME_PACKAGES.contains(topPkg);
        }
        return false;
    }

    public static final boolean hasPermission(Context context, String permission) {
        // checkCallingOrSelfPermission also grants when an IPC caller holds the permission, not
        // only this app.
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static final boolean isBlank(String s) {
        return s == null || "".equals(s.trim());
    }

    /**
     * Returns null when hashing fails; a null input makes getBytes throw, that exception is
     * caught, so the result is null as well.
     */
    public static String md5(String s) {
        String ret = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] bytes;
            bytes = md5.digest(s.getBytes(charsetName));
            ret = toHex(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    public static List<String> getHomePackages(Context context) {
        List<String> names = new ArrayList<String>();

        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(
                intent, PackageManager.MATCH_DEFAULT_ONLY);
        int size = resolveInfo.size();
        ActivityInfo activityInfo;
        for (int i = 0; i < size; i++) {
            activityInfo = resolveInfo.get(i).activityInfo;
            if (activityInfo != null) {
                names.add(activityInfo.packageName);
            }
        }
        return names;
    }
}
