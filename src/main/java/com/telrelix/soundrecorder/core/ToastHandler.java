/*
 * Shows toasts on whatever looper it is given; ToastUtil gives it the main looper. Every text
 * message updates one shared toast held in ToastUtil.toast, creating it on first use and only
 * replacing its text afterwards, so toasts don't pile up. The resource messages look up the string
 * here and then post it again through ToastUtil as the matching text message. Unknown message
 * codes are ignored.
 */
package com.telrelix.soundrecorder.core;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.telrelix.soundrecorder.application.MyApplication;

/**
 * <tt>{@link ToastHandler}</tt>类记录信息提示消息队列的处理类
 */
class ToastHandler extends Handler {
	public static final int SHOW_TEXT_RESOURCE = 2;//从资源id中获取文本，短时间的信息提示
	public static final int SHOW_TEXT_RESOURCE_WITH_DURATION = 6;//从资源id中获取文本，以设置的时间长短提示
	public static final int SHOW_MESSAGE = 1; //短时间的信息提示
	public static final int SHOW_STRING = 3; //短时间的信息提示
	public static final int SHOW_STRING_WITH_DURATION = 5; //规定时间长短的信息提示
	public static final int SHOW_TEXT_RESOURCE_AS_STRING = 4;//从资源id中获取文本，按SHOW_STRING提示

	ToastHandler(Looper looper) {
		super(looper);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// 短时间的信息提示
		case SHOW_MESSAGE:
			// SHOW_MESSAGE and SHOW_STRING are handled the same way; non-String payloads are
			// dropped.
			if ((msg.obj != null) && (msg.obj instanceof String)) {
				String text = (String) msg.obj;
				if (ToastUtil.toast == null) {
					ToastUtil.toast = Toast.makeText(MyApplication.instance, text,
							Toast.LENGTH_SHORT);
				} else {
					ToastUtil.toast.setText(text);
				}
				ToastUtil.toast.show();
			}
			break;
		case SHOW_TEXT_RESOURCE:
			try {
				// Posts again as SHOW_MESSAGE, so the toast appears on a later pass of the message
				// loop; an unknown id is only logged.
				ToastUtil.showText(MyApplication.instance.getString(msg.arg1));
			} catch (Resources.NotFoundException nfe) {
				nfe.printStackTrace();
				AppLogger.debug(ToastUtil.logTag, "text resouce id not found");
			}
			break;
		// 短时间的信息提示
		case SHOW_STRING:
			if ((msg.obj != null) && (msg.obj instanceof String)) {
				String text = (String) msg.obj;
				if (ToastUtil.toast == null) {
					ToastUtil.toast = Toast.makeText(MyApplication.instance, text,
							Toast.LENGTH_SHORT);
				} else {
					ToastUtil.toast.setText(text);
				}
				ToastUtil.toast.show();
			}
			break;
		case SHOW_TEXT_RESOURCE_AS_STRING:
			try {
				// Posts again as SHOW_STRING.
				ToastUtil.showMessage(MyApplication.instance.getString(msg.arg1));
			} catch (Resources.NotFoundException nfe) {
				nfe.printStackTrace();
				AppLogger.debug(ToastUtil.logTag, "text resouce id not found");
			}
			break;
		case SHOW_STRING_WITH_DURATION:
			// Needs a String payload and a positive duration in arg2; anything else is dropped.
			if (msg.obj == null || !(msg.obj instanceof String)
					|| msg.arg2 <= 0) {
				break;
			}
			String text = (String) msg.obj;
			if (ToastUtil.toast == null) {
				// arg2 sets the duration only when the shared toast is first created; an existing
				// toast keeps its duration and only gets the new text.
				ToastUtil.toast = Toast.makeText(MyApplication.instance, text,
						msg.arg2);
			} else {
				ToastUtil.toast.setText(text);
			}
			ToastUtil.toast.show();
			break;
		case SHOW_TEXT_RESOURCE_WITH_DURATION:
			if (msg.arg2 <= 0) {
				break;
			}
			try {
				// The duration in arg2 is passed through to SHOW_STRING_WITH_DURATION.
				ToastUtil.showTextWithDuration(
						MyApplication.instance.getString(msg.arg1), msg.arg2);
			} catch (Resources.NotFoundException nfe) {
				nfe.printStackTrace();
				AppLogger.debug(ToastUtil.logTag, "text resouce id not found");
			}
			break;
		}
	}
}
