// Stand-in for Logger 1.x (com.orhanobut:logger), which no registry serves: formats each message and
// writes it to android.util.Log under the chosen tag, with the calling thread when the settings ask.
package com.orhanobut.logger;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Logger {

    private static final String DEFAULT_TAG = "PRETTYLOGGER";
    private static Settings settings = new Settings();

    private Logger() {
    }

    public static void initialize(Settings newSettings) {
        settings = newSettings;
    }

    public static Printer t(String tag) {
        return new TagPrinter(tag == null ? DEFAULT_TAG : tag);
    }

    public static void d(Object object) {
        t(DEFAULT_TAG).d(String.valueOf(object));
    }

    public static void d(String message, Object... args) {
        t(DEFAULT_TAG).d(message, args);
    }

    public static void i(String message, Object... args) {
        t(DEFAULT_TAG).i(message, args);
    }

    public static void w(String message, Object... args) {
        t(DEFAULT_TAG).w(message, args);
    }

    public static void e(String message, Object... args) {
        t(DEFAULT_TAG).e(message, args);
    }

    public static void json(String json) {
        String text;
        try {
            String trimmed = json == null ? "" : json.trim();
            text = trimmed.startsWith("[") ? new JSONArray(trimmed).toString(2) : new JSONObject(trimmed).toString(2);
        } catch (JSONException e) {
            text = "Invalid Json: " + json;
        }
        t(DEFAULT_TAG).d(text);
    }

    public static void xml(String xml) {
        // The text is logged unchanged, whereas the library indents the XML first.
        t(DEFAULT_TAG).d(xml);
    }

    private static final class TagPrinter implements Printer {
        private final String tag;

        TagPrinter(String tag) {
            this.tag = tag;
        }

        /**
         * This prints one plain entry, without the library's bordered box, calling-method trace or
         * splitting of long messages.
         */
        private void log(int priority, Throwable throwable, String message, Object... args) {
            String text = message == null ? "" : args == null || args.length == 0 ? message : String.format(message, args);
            if (settings.showThreadInfo) {
                text = "[" + Thread.currentThread().getName() + "] " + text;
            }
            if (throwable != null) {
                text = text + "\n" + Log.getStackTraceString(throwable);
            }
            Log.println(priority, tag, text);
        }

        @Override public void d(String message, Object... args) { log(Log.DEBUG, null, message, args); }

        @Override public void e(String message, Object... args) { log(Log.ERROR, null, message, args); }

        @Override public void e(Throwable throwable, String message, Object... args) { log(Log.ERROR, throwable, message, args); }

        @Override public void w(String message, Object... args) { log(Log.WARN, null, message, args); }

        @Override public void i(String message, Object... args) { log(Log.INFO, null, message, args); }

        @Override public void v(String message, Object... args) { log(Log.VERBOSE, null, message, args); }

        @Override public void wtf(String message, Object... args) { log(Log.ASSERT, null, message, args); }
    }
}
