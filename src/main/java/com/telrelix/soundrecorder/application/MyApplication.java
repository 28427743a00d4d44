/*
 * Keeps the running application object in a static field, so code without a Context can reach one
 * once onCreate has run.
 */
package com.telrelix.soundrecorder.application;

import android.app.Application;
import android.content.Context;

public class MyApplication extends Application {
	public static Context instance = null;

	public MyApplication() {
		super();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

}
