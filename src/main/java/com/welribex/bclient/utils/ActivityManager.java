/*
 * Tracks the app's activities in a lazily created static stack so callers can find the most
 * recently pushed one, finish activities from the top down to a given class, or finish them all.
 * Activities enter the stack only through pushActivity. setCurrentActivity records a separate
 * current activity and removes it from the stack if present. A single lazily built instance fronts
 * the shared stack.
 */
package com.welribex.bclient.utils;

import android.app.Activity;
import android.util.Log;

import java.util.Stack;

/**
 * Activity管理类
 *
 */
public class ActivityManager {
    private static final String TAG = "ActivityManager";
    private static ActivityManager instance;
    private static Stack<Activity> activityStack;
    private Activity currentActivity;

    private ActivityManager() {
    }

    public static ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void setCurrentActivity(Activity activity) {
        if (activity == null || activityStack == null) return;

        if (activityStack.contains(activity)) {
            activityStack.remove(activity);
        }
        currentActivity = activity;
    }

    /**
     * Finishes top activities one at a time until the top one's class equals clazz or the stack
     * empties; each finishActivity call removes the top, so the loop advances. With a null clazz
     * no class matches, so every activity is finished.
     */
    public void popActivitiesUntil(Class clazz) {
        while (true) {
            Activity currentActivity = getTopActivity();
            if (currentActivity == null) {
                break;
            }
            if (currentActivity.getClass().equals(clazz)) {
                break;
            }
            finishActivity(currentActivity);
        }
    }

    /**
     * Returns the last pushed activity still in the stack, or null before any push or once the
     * stack is empty.
     */
    public Activity getTopActivity() {
        if (activityStack == null || activityStack.empty()) {
            return null;
        }
        return activityStack.lastElement();
    }

    /**
     * 销毁单个Activity
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activity.finish();

            if (activityStack.contains(activity)) {
                activityStack.remove(activity);
            }

            Log.d(TAG, "destoryActivity=================");
        }
    }

    public void finishAllActivities() {
        popActivitiesUntil(null);
    }

    public void pushActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        activityStack.add(activity);
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public int getActivityCount() {
        return activityStack != null ? activityStack.size() : 0;
    }
}
