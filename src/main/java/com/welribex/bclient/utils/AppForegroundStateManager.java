/*
 * Derives whether the app is in the foreground from activity resume and pause callbacks, holding
 * the resumed activity only through a weak reference. Registered listeners are told of changes on
 * the main thread. Callers must forward onActivityResumed and onActivityPaused; each recomputes
 * the state and, on a change, schedules a notification through a main-looper handler. Moving to
 * the foreground notifies at once and moving to the background waits DELAY_MS. A change that
 * arrives while a notification is pending cancels it instead, so a brief flip back and forth
 * reaches no listener.
 */
package com.welribex.bclient.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

public class AppForegroundStateManager {

    private static final int MSG_NOTIFY_LISTENERS = 1;
    public static final long DELAY_MS = 1000;
    private Set<OnAppForegroundStateChangeListener> listeners = new HashSet<>();
    private AppForegroundState state = AppForegroundState.IN_BACKGROUND;
    private Reference<Activity> foregroundActivityRef;
    private NotifyListenersHandler notifyHandler = new NotifyListenersHandler(Looper.getMainLooper());

    private AppForegroundStateManager() {

    }

    private static class SingletonHolder {
        public static final AppForegroundStateManager INSTANCE = new AppForegroundStateManager();
    }

    public static AppForegroundStateManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private void notifyListeners(AppForegroundState state) {
        for (OnAppForegroundStateChangeListener listener : listeners) {
            listener.onAppForegroundStateChanged(state);
        }
    }

    public enum AppForegroundState {
        IN_FOREGROUND, IN_BACKGROUND
    }

    private void updateState() {
        final AppForegroundState prevState = this.state;
        // The state is foreground only while a resumed activity is recorded and not yet collected.
        this.state = (foregroundActivityRef != null && foregroundActivityRef.get() != null)
                ? AppForegroundState.IN_FOREGROUND
                : AppForegroundState.IN_BACKGROUND;

        // 若前后台状态发生改变，则准备通知监听者
        if (this.state != prevState) {
            scheduleNotify();
        }
    }

    private void scheduleNotify() {
        // When activity A pauses and B resumes within a second, the pause posts a delayed
        // background notice and the resume removes it, so switching activities leaves listeners
        // unnotified.
        if (notifyHandler.hasMessages(MSG_NOTIFY_LISTENERS)) {
            notifyHandler.removeMessages(MSG_NOTIFY_LISTENERS);
        } else {   // 转入前台时，立即通知监听者。转入后台时，延迟一定时长通知监听者
            if (state == AppForegroundState.IN_FOREGROUND) {
                notifyHandler.sendEmptyMessage(MSG_NOTIFY_LISTENERS);
            } else {
                notifyHandler.sendEmptyMessageDelayed(MSG_NOTIFY_LISTENERS, DELAY_MS);
            }
        }
    }

    private class NotifyListenersHandler extends Handler {

        private NotifyListenersHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_NOTIFY_LISTENERS:
                    // Listeners receive the state as it is when the message runs, not when it was
                    // posted.
                    AppForegroundStateManager.this.notifyListeners(AppForegroundStateManager.this.state);
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }

    public void onActivityResumed(Activity activity) {
        if (foregroundActivityRef != null) {
            foregroundActivityRef.clear();
        }
        foregroundActivityRef = new WeakReference<>(activity);

        updateState();
    }

    public void onActivityPaused(Activity activity) {
        // A pause for an activity other than the recorded one leaves the record in place, so a
        // late pause after another resume does not report the background.
        if (foregroundActivityRef != null && activity == foregroundActivityRef.get()) {
            foregroundActivityRef.clear();
            foregroundActivityRef = null;
        }

        updateState();
    }

    public void addListener(@NonNull OnAppForegroundStateChangeListener listener) {
        listeners.add(listener);
    }

    public void removeListener(OnAppForegroundStateChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * Reflects the current state at once, even while a listener notification is still pending.
     */
    public Boolean isInForeground() {
        return this.state == AppForegroundState.IN_FOREGROUND;
    }

    public interface OnAppForegroundStateChangeListener {
        void onAppForegroundStateChanged(AppForegroundState state);
    }

}
