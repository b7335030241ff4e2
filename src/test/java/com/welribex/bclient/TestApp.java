package com.welribex.bclient;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.FileProvider;

import com.welribex.bclient.utils.AppMsg;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * The app as the tests run it (robolectric.properties): Robolectric creates the application anew
 * for each test in one process, where static state of the test before is still there: the default
 * EventBus that App installs, the folders FileProvider resolved in that test's data directory, and
 * the message AppMsg showed, whose removal went with that test's looper (it would hold back every
 * later message). All are dropped first, and then App starts as it does on a device.
 */
public class TestApp extends App {

    /** The screens created in this test. */
    private final List<Activity> screens = new ArrayList<>();

    @Override
    public void onCreate() {
        try {
            Field defaultBus = EventBus.class.getDeclaredField("defaultInstance");
            defaultBus.setAccessible(true);
            defaultBus.set(null, null);
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
            Field message = AppMsg.class.getDeclaredField("current");
            message.setAccessible(true);
            message.set(null, null);
            Field queue = AppMsg.class.getDeclaredField("queue");
            queue.setAccessible(true);
            ((List<?>) queue.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                screens.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * Robolectric ends each test here, on the main thread. The screens' SMS-code countdowns tick
     * on a Timer thread for a minute and post each tick to the main looper; a tick that comes while
     * the next test is set up runs before that test has an application, and its text layout fails
     * that test. So the test's screens' timers stop here, as they would with the process.
     */
    @Override
    public void onTerminate() {
        try {
            for (Activity screen : screens) {
                for (Class<?> type = screen.getClass(); type != Activity.class; type = type.getSuperclass()) {
                    for (Field field : type.getDeclaredFields()) {
                        if (field.getType() == Timer.class) {
                            field.setAccessible(true);
                            Timer timer = (Timer) field.get(screen);
                            if (timer != null) {
                                timer.cancel();
                            }
                        }
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onTerminate();
    }
}
