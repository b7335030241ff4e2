/*
 * Process-wide singleton list of weakly referenced activities; the synchronized push prunes stale
 * entries and then appends the new one at the end.
 */
package com.velrorio.pay.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * SDK打开过的页面（弱引用，已结束或被回收的在下次 push 时移除）。
 */
public class ActivityStack {

    private static final ActivityStack INSTANCE = new ActivityStack();

    /**
     * Weak references, so this list never keeps an activity from being garbage collected.
     */
    private final LinkedList<WeakReference<Activity>> activities = new LinkedList<WeakReference<Activity>>();

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public synchronized void push(Activity activity) {
        Iterator<WeakReference<Activity>> it = activities.iterator();
        while (it.hasNext()) {
            Activity a = it.next().get();
            // Also drops an earlier entry for the same activity, so pushing it twice leaves one
            // entry, now at the end.
            if (a == null || a.isFinishing() || a == activity) {
                it.remove();
            }
        }
        activities.addLast(new WeakReference<Activity>(activity));
    }
}
