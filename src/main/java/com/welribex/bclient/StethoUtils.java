/*
 * Takes the application and returns at once, because the method body is empty.
 */
package com.welribex.bclient;

import android.app.Application;

public class StethoUtils {
    public static void initStetho(Application application) {
    }
}
