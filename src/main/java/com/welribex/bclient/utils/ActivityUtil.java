/*
 * Checks, through the system ActivityManager, whether the top activity of the foremost running
 * task belongs to a given package and has a given simple class name.
 */
package com.welribex.bclient.utils;

import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public class ActivityUtil {
    private static RunningTaskInfo getTopTask(Context context) {
        android.app.ActivityManager am = (android.app.ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Asking for one task returns at most the foremost task.
        List<RunningTaskInfo> rti = am.getRunningTasks(1);

        if (rti != null && !rti.isEmpty()) {
            return rti.get(0);
        } else {
            return null;
        }
    }

    public static boolean isTopActivity(Context ctx, String packageName, String className) {
        boolean isTop = false;
        RunningTaskInfo task = getTopTask(ctx);

        if (task != null) {
            ComponentName cn = task.topActivity;
            // Only the part after the last dot is compared, so for a top class named
            // a.b.MainActivity the className argument must be MainActivity.
            String classNames[] = cn.getClassName().split("\\.");
            String topClassName = classNames[classNames.length - 1];

            if (cn.getPackageName().equals(packageName) && topClassName.equals(className)) {
                isTop = true;
            }
        }

        return isTop;
    }

}
