package com.welribex.bclient;

import android.support.v4.content.FileProvider;

import com.welribex.bclient.utils.AppMsg;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/**
 * The app as the tests run it (robolectric.properties): Robolectric creates the application anew
 * for each test in one process, where static state of the test before is still there: the default
 * EventBus that App installs, the folders FileProvider resolved in that test's data directory, and
 * the message AppMsg showed, whose removal went with that test's looper (it would hold back every
 * later message). All are dropped first, and then App starts as it does on a device.
 */
public class TestApp extends App {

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
    }
}
