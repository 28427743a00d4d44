// Stand-in for the analytics service the app reports to; each call is only logged under the tag
// "Analytics".
package com.c.a;

import android.content.Context;
import android.util.Log;

public class g {
	private static final String tag = "Analytics";

	/** Turns the service's debug mode on or off. */
	public static void a(boolean debugMode) {
		Log.i(tag, "debug mode " + debugMode);
	}

	/** Sets the service up for the given context. */
	public static void c(Context context) {
		Log.i(tag, "setup " + context.getClass().getSimpleName());
	}

	/** An event with its label. */
	public static void a(Context context, String event, String label) {
		Log.i(tag, "event " + event + " " + label);
	}

	/** The activity resumed. */
	public static void b(Context context) {
		Log.i(tag, "resume " + context.getClass().getSimpleName());
	}

	/** The activity paused. */
	public static void a(Context context) {
		Log.i(tag, "pause " + context.getClass().getSimpleName());
	}

	/** A page came into view. */
	public static void a(String page) {
		Log.i(tag, "page start " + page);
	}

	/** A page left the view. */
	public static void b(String page) {
		Log.i(tag, "page end " + page);
	}
}
