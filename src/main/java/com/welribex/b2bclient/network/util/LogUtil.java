package com.welribex.b2bclient.network.util;

import com.orhanobut.logger.Logger;

/**
 * 日志工具：以调用者的类名为标签
 */
public class LogUtil {

	// 调用日志方法的类的简单类名
	private static String getCallerClassName() {
		// Frame 0 is this method, frame 1 the public LogUtil method and frame 2 its caller.
		final StackTraceElement[] elements = new Exception().getStackTrace();
		final String className = elements[2].getClassName();
		return className.substring(className.lastIndexOf(".") + 1);
	}

	public static void logWarning(String warning, Object... args) {
		Logger.t(getCallerClassName()).w(warning, args);
	}

	public static void logWarningLevel(String message, Object... args) {
		Logger.t(getCallerClassName()).v(message, args);
	}
}
