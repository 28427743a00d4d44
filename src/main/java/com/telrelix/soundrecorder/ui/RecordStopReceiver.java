package com.telrelix.soundrecorder.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RecordStopReceiver extends BroadcastReceiver {

	final RecordListFragment host;

	RecordStopReceiver(RecordListFragment recordListFragment) {
		host = recordListFragment;
	}

	public void onReceive(Context context, Intent intent) {
		// A saved recording reloads the list so it shows the new file.
		host.getLoaderManager().restartLoader(1, null,
				host.loaderCallbacks);
	}

}
