/*
 * Adds nothing of its own: the list fragment is passed to MediaMountReceiver, whose handling this
 * receiver uses unchanged.
 */
package com.telrelix.soundrecorder.ui;

/**
 * A saved recording reloads the list as a storage change does, so it shows the new file.
 */
class RecordStopReceiver extends MediaMountReceiver {

	RecordStopReceiver(RecordListFragment recordListFragment) {
		super(recordListFragment);
	}

}
