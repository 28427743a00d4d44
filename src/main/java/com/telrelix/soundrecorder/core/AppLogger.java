/*
 * Static pass-throughs to android.util.Log, so app code logs with a tag and message without
 * calling Log directly; nothing is filtered or formatted.
 */
package com.telrelix.soundrecorder.core;

import android.util.Log;

/**
 * Writes the app's log lines: log and debug at debug level, info and error at their own.
 */
public class AppLogger {
	public static void log(String tag, String message) {
		Log.d(tag, message);
	}

	public static void debug(String tag, String message) {
		Log.d(tag, message);
	}

	public static void info(String tag, String message) {
		Log.i(tag, message);
	}

	public static void error(String tag, String message) {
		Log.e(tag, message);
	}
}
