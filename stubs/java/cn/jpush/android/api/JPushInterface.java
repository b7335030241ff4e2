// Stand-in for JPush 3.x (cn.jiguang.sdk:jpush, not served by any registry):
// cn.jpush.android.api.JPushInterface. There is no push service here: the app is never
// registered, so the registration id is empty, and stopping/resuming only flips a flag.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private static volatile boolean pushStopped;

    private JPushInterface() {
    }

    public static void stopPush(Context context) {
        pushStopped = true;
    }

    public static void resumePush(Context context) {
        pushStopped = false;
    }

    /** The id JPush gave this device; "" because it never registers here. */
    public static String getRegistrationID(Context context) {
        return "";
    }
}
