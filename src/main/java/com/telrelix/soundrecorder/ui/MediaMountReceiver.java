/*
 * On any broadcast it receives (the fragment registers it for storage mount and removal events),
 * restarts the record list loader so the list is read again.
 */
package com.telrelix.soundrecorder.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MediaMountReceiver extends BroadcastReceiver {

	final RecordListFragment host;

	 MediaMountReceiver(RecordListFragment recordListFragment) {
		host = recordListFragment;
	}

	public void onReceive(Context context, Intent intent) {
		host.getLoaderManager().restartLoader(RecordListFragment.loaderId, null,
				host.loaderCallbacks);
	}

}
