/*
 * Lets any thread show a toast by posting a message to ToastHandler on the main looper, which then
 * creates or updates the single shared toast. Each public method only chooses a message code and
 * packs its arguments: ids go in arg1, durations in arg2 and text in obj.
 */
package com.telrelix.soundrecorder.core;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 使得在多线程都能显示一个Toast，并且能够不重复重置文本
 */
public class ToastUtil {
	static final String logTag = ToastUtil.class.getSimpleName();
	static Toast toast = null;
	/**
	 * Bound to the main looper, so toasts are built and shown on the UI thread no matter which
	 * thread calls.
	 */
	private static Handler handler = new ToastHandler(Looper.getMainLooper());

	/**
	 * 从资源文件中获取文本信息，以短短的信息提示显示
	 * @param textResouceId 文本资源id
	 */
	public static void showTextRes(int textResouceId) {
		handler.sendMessage(handler
				.obtainMessage(ToastHandler.SHOW_TEXT_RESOURCE, textResouceId,
						0));
	}

	/**
	 * 直接提供文本信息，以短短的信息提示显示
	 * @param text 即要显示的文本
	 */
	public static void showText(String text) {
		handler.sendMessage(handler.obtainMessage(ToastHandler.SHOW_MESSAGE,
				text));
	}

	/**
	 * 直接提供文本信息，以短短的信息提示显示
	 * @param text 要显示的文本
	 */
	public static void showMessage(String text) {
		handler.sendMessage(handler.obtainMessage(
				ToastHandler.SHOW_STRING, text));
	}
	
	/**
	 * 直接提供文本信息，并以设置的长短来显示
	 * @param text 即要显示的文本
	 * @param nDuration 信息显示的时间长短，一般分为短短的和较长的两种
	 */
	public static void showTextWithDuration(String text, int nDuration) {
		// Duration travels in arg2 and arg1 is unused.
		handler.sendMessage(handler.obtainMessage(
				ToastHandler.SHOW_STRING_WITH_DURATION, 0, nDuration, text));
	}
}
