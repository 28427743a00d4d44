/*
 * Shows the settings screen from the preferences XML resource and offers static readers for two of
 * its switches. Both readers use the default shared preferences, and a key never written yet reads
 * as true.
 */
package com.telrelix.soundrecorder.activity;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.db.recorder.joy.R;

public class SoundRecorderPreferenceActivity extends SherlockPreferenceActivity {

	public static boolean  isSoundEffectEnabled(Context context){
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_key_enable_sound_effect", true);
	}
	public static boolean  isAlwaysShowControlBar(Context context){
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_key_always_show_control_bar", true);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);

		addPreferencesFromResource(R.xml.preferences);
	}
}
