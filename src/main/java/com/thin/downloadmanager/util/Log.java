package com.thin.downloadmanager.util;

/**
 * Static wrapper over android.util.Log. Calls forward only while b is true; otherwise each returns
 * 0 and writes nothing. By level, v is verbose, d debug, i info, w warn and e error. setEnabled
 * sets the flag, and isEnabled() and isLoggingEnabled() read it.
 */
public final class Log {
    // default tag
    private static String a = "ThinDownloadManager";
    // logging enabled flag
    private static boolean b = false;

    /**
     * Private so that the class is used only through its static members.
     */
    private Log() {

    }

    /**
     * Send a VERBOSE log message.
     * 
     * @param msg
     *            The message you would like logged.
     */
    public static int v(String msg) {
        // When disabled, the ternary never reaches android.util.Log. The result is the underlying
        // call's return value, or 0.
        return b ? android.util.Log.v(a, msg) : 0;
    }

    /**
     * Send a VERBOSE log message.
     * 
     * @param tag
     *            Used to identify the source of a log message. It usually
     *            identifies the class or activity where the log call occurs.
     * @param msg
     *            The message you would like logged.
     */
    public static int v(String tag, String msg) {
        // Two String arguments resolve to this overload rather than the varargs one, so the first
        // is always taken as the tag, never as a format.
        return b ? android.util.Log.v(tag, msg) : 0;
    }

    /**
     * Send a VERBOSE log message.
     * 
     * @param tag
     *            Used to identify the source of a log message. It usually
     *            identifies the class or activity where the log call occurs.
     * @param msg
     *            The message you would like logged.
     * @param tr
     *            An exception to log
     */
    public static int v(String tag, String msg, Throwable tr) {
        return b ? android.util.Log.v(tag, msg, tr) : 0;
    }

    /**
     * Send a VERBOSE log message.
     * 
     * @param msg
     *            The message you would like logged.
     * @param tr
     *            An exception to log
     */
    public static int v(String msg, Throwable tr) {
        // A Throwable second argument selects this overload over the varargs one, because fixed
        // arity is preferred.
        return b ? android.util.Log.v(a, msg, tr) : 0;
    }

    /**
     * Send a VERBOSE log message.
     * 
     * @param msg
     *            The format of the message you would like logged.
     * @param args
     *            The list of arguments to be put into the format string
     */
    public static int t(String msg, Object... args) {
        // Uses the literal tag "test", not the default tag a. String.format runs only while
        // enabled, so a format and argument mismatch throws only then.
        return b ? android.util.Log.v("test",String.format(msg, args)) : 0;
    }

    /**
     * Set to print log
     * 
     * @param bEnabled
     *            true to enable logging, false to disable it
     */
    public static void setEnabled(boolean bEnabled) {
        // The flag is static, so switching it changes logging for every caller in the process.
        b = bEnabled;
    }

    /**
     * get log print enable flag.
     * 
     * @return true=enable;false=disable
     */
    public static boolean isEnabled() {
        return b;
    }

    /**
     * Send a DEBUG log message.
     * 
     * @param msg
     *            The message you would like logged.
     */
    public static int d(String msg) {
        return b ? android.util.Log.d(a, msg) : 0;
    }

    /**
     * Send a DEBUG log message.
     * 
     * @param tag
     *            Used to identify the source of a log message. It usually
     *            identifies the class or activity where the log call occurs.
     * @param msg
     *            The message you would like logged.
     */
    public static int d(String tag, String msg) {
        return b ? android.util.Log.d(tag, msg) : 0;
    }

    /**
     * Send a DEBUG log message.
     * 
     * @param tag
     *            Used to identify the source of a log message. It usually
     *            identifies the class or activity where the log call occurs.
     * @param msg
     *            The message you would like logged.
     * @param tr
     *            An exception to log
     */
    public static int d(String tag, String msg, Throwable tr) {
        return b ? android.util.Log.d(tag, msg, tr) : 0;
    }

    /**
     * Send a DEBUG log message.
     * 
     * @param msg
     *            The message you would like logged.
     * @param tr
     *            An exception to log
     */
    public static int d(String msg, Throwable tr) {
        return b ? android.util.Log.d(a, msg, tr) : 0;
    }

    /**
     * Returns the same flag as a().
     */
    public static boolean isLoggingEnabled() {
        return b;
    }

    /**
     * Send a INFO log message.
     * 
     * @param msg
     *            The message you would like logged.
     */
    public static int i(String msg) {
        return b ? android.util.Log.i(a, msg) : 0;
    }

    /**
     * Send a INFO log message.
     * 
     * @param tag
     *            Used to identify the source of a log message. It usually
     *            identifies the class or activity where the log call occurs.
     * @param msg
     *            The message you would like logged.
     */
    public static int i(String tag, String msg) {
        return b ? android.util.Log.i(tag, msg) : 0;
    }

    /**
     * Send a INFO log message.
     * 
     * @param tag
     *            Used to identify the source of a log message. It usually
     *            identifies the class or activity where the log call occurs.
     * @param msg
     *            The message you would like logged.
     * @param tr
     *            An exception to log
     */
    public static int i(String tag, String msg, Throwable tr) {
        return b ? android.util.Log.i(tag, msg, tr) : 0;
    }

    /**
     * Send a INFO log message.
     * 
     * @param msg
     *            The message you would like logged.
     * @param tr
     *            An exception to log
     */
    public static int i(String msg, Throwable tr) {
        return b ? android.util.Log.i(a, msg, tr) : 0;
    }

    /**
     * Send a WARN log message.
     * 
     * @param msg
     *            The message you would like logged.
     */
    public static int w(String msg) {
        return b ? android.util.Log.w(a, msg) : 0;
    }

    /**
     * Send a WARN log message.
     * 
     * @param tag
     *            Used to identify the source of a log message. It usually
     *            identifies the class or activity where the log call occurs.
     * @param msg
     *            The message you would like logged.
     */
    public static int w(String tag, String msg) {
        return b ? android.util.Log.w(tag, msg) : 0;
    }

    /**
     * Send a WARN log message.
     * 
     * @param tag
     *            Used to identify the source of a log message. It usually
     *            identifies the class or activity where the log call occurs.
     * @param msg
     *            The message you would like logged.
     * @param tr
     *            An exception to log
     */
    public static int w(String tag, String msg, Throwable tr) {
        return b ? android.util.Log.w(tag, msg, tr) : 0;
    }

    /**
     * Send a WARN log message.
     * 
     * @param msg
     *            The message you would like logged.
     * @param tr
     *            An exception to log
     */
    public static int w(String msg, Throwable tr) {
        return b ? android.util.Log.w(a, msg, tr) : 0;
    }

    /**
     * Send a ERROR log message.
     * 
     * @param msg
     *            The message you would like logged.
     */
    public static int e(String msg) {
        return b ? android.util.Log.e(a, msg) : 0;
    }

    /**
     * Send a ERROR log message.
     * 
     * @param tag
     *            Used to identify the source of a log message. It usually
     *            identifies the class or activity where the log call occurs.
     * @param msg
     *            The message you would like logged.
     */
    public static int e(String tag, String msg) {
        return b ? android.util.Log.e(tag, msg) : 0;
    }

    /**
     * Send a ERROR log message.
     * 
     * @param tag
     *            Used to identify the source of a log message. It usually
     *            identifies the class or activity where the log call occurs.
     * @param msg
     *            The message you would like logged.
     * @param tr
     *            An exception to log
     */
    public static int e(String tag, String msg, Throwable tr) {
        return b ? android.util.Log.e(tag, msg, tr) : 0;
    }

    /**
     * Send a ERROR log message.
     * 
     * @param msg
     *            The message you would like logged.
     * @param tr
     *            An exception to log
     */
    public static int e(String msg, Throwable tr) {
        return b ? android.util.Log.e(a, msg, tr) : 0;
    }

}
