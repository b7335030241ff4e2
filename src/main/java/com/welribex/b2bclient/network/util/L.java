/*
 * Wraps the Logger library so that call sites are tagged with their own simple class name.
 * initLogger installs the settings that later calls print with. The tagged methods find the caller
 * by reading the current stack trace. The other methods pass text or objects straight to Logger.
 */
package com.welribex.b2bclient.network.util;

import com.orhanobut.logger.Logger;
import com.orhanobut.logger.Printer;
import com.orhanobut.logger.Settings;

/**
 * 日志管理类
 */
public class L {

	/**
	 * Lets a caller choose its own tag instead of the one taken from the stack.
	 */
	public static Printer forTag(String tag) {
		return Logger.t(tag);
	}
	public static void initLogger() {
		// Prints thread info and one method line per message, and skips seven extra stack frames
		// when choosing which method to show.
		Settings setting = new Settings()
                .setShowThreadInfo(true)
				.setSmartTag(true)
				.setMethodCount(1)
				.setMethodOffset(7);
		Logger.initialize(setting);
	}

	public static void logObject(Object object) {
		Logger.d(object);
	}

	public static void logDebug(String message, Object... args) {
		Logger.t(getCallerClassName()).d(message, args);
	}

	public static void logException(Throwable t, String message, Object... args) {
		Logger.t(getCallerClassName()).e(t, message, args);
	}

	// 调用日志方法的类的简单类名
	private static String getCallerClassName() {
		// Index 0 of the trace is this method and index 1 is the L method that called it, so index
		// 2 is the code that called L. Calling this from anywhere other than a direct L logging
		// method would give the wrong class.
		final StackTraceElement[] elements = new Exception().getStackTrace();
		final String className = elements[2].getClassName();
		// Keeps the text after the last dot, so "com.welribex.bclient.App" gives "App". Inner classes
		// keep their "$" suffix, and a name without a dot is kept whole.
		return className.substring(className.lastIndexOf(".") + 1, className.length());
	}

	public static void logJson(String json) {
		Logger.json(json);
	}

	public static void logInfo(String message, Object... args) {
		Logger.t(getCallerClassName()).i(message, args);
	}

	public static void logXml(String xml) {
		Logger.xml(xml);
	}

	public static void logError(String message, Object... args) {
		Logger.t(getCallerClassName()).e(message, args);
	}

	public static void logWarning(String warning, Object... args) {
		Logger.t(getCallerClassName()).e(warning, args);
	}

	public static void logVerbose(String message, Object... args) {
		Logger.t(getCallerClassName()).v(message, args);
	}

	public static void logWarningLevel(String message, Object... args) {
		Logger.t(getCallerClassName()).v(message, args);
	}

	public static void logSevereError(String message, Object... args) {
		Logger.t(getCallerClassName()).w(message, args);
	}

	public static void logTrace(String message, Object... args) {
		Logger.t(getCallerClassName()).w(message, args);
	}

	public static void logFine(String message, Object... args) {
		Logger.t(getCallerClassName()).i(message, args);
	}

	public static void logConfig(String message, Object... args) {
		Logger.t(getCallerClassName()).i(message, args);
	}

	public static void logWtf(String message, Object... args) {
		Logger.t(getCallerClassName()).wtf(message, args);
	}

}
