package com.welribex.bclient;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

/**
 * The app as the tests run it (robolectric.properties): Robolectric creates the application anew
 * for each test in one process, where the default EventBus that App installs is still there from
 * the test before; it is dropped first, and then App starts as it does on a device.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        try {
            Field defaultBus = EventBus.class.getDeclaredField("defaultInstance");
            defaultBus.setAccessible(true);
            defaultBus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
