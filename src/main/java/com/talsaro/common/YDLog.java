/*
 * Forwards info and error messages to android.util.Log unless the shared static mCurrentLogLevel
 * is LOG_LEVEL_OFF, which silences both for every caller at once.
 */
package com.talsaro.common;

import android.util.Log;

public class YDLog {

	public enum LogLevel {
		LOG_LEVEL_OFF,
		LOG_LEVEL_DEBUG
	}

	public static LogLevel mCurrentLogLevel = LogLevel.LOG_LEVEL_DEBUG;

	public static void i(String tag, String msg) {
		if (LogLevel.LOG_LEVEL_OFF != mCurrentLogLevel) {
			Log.i(tag, msg);
		}
	}

	public static void e(String tag, String msg) {
		if (LogLevel.LOG_LEVEL_OFF != mCurrentLogLevel) {
			Log.e(tag, msg);
		}
	}
}
