/*
 * Fixed folders on external storage, the recordings folder and its temp subfolder, resolved once
 * when the class loads.
 */
package com.telrelix.soundrecorder.core;

import android.os.Environment;

public class RecorderPaths {
	public static final String recorderDir = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/sound_recorder";
	public static final String tempDir = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/sound_recorder/temp";
}
