/*
 * Runs when the user confirms deletion: stops playback, deletes the file of each checked row,
 * reloads the list and ends the selection action mode.
 */
package com.telrelix.soundrecorder.ui;

import android.content.DialogInterface;

import com.telrelix.soundrecorder.core.SoundPlayer;

import java.io.File;

class DeleteClickListener implements DialogInterface.OnClickListener {

	final RecordListFragment recordList;
	
	 DeleteClickListener(RecordListFragment recordListFragment) {
		recordList = recordListFragment;
	}

	 public void onClick(DialogInterface dialog, int which) {
		SoundPlayer.getInstance().stop();
		for (int index : recordList.recordAdapter.getSelectedPositions()) {
			File f = new File(
					recordList.recordAdapter.getRecord(index).getPath());
			// A row whose file is already gone is skipped; the result of delete is not checked.
			if (f.exists())
				f.delete();
		}

		// Positions were read from the adapter before this reload; the restart rereads the records
		// so deleted rows drop out.
		recordList.getLoaderManager().restartLoader(RecordListFragment.loaderId, null,
				recordList.loaderCallbacks);
		if (recordList.actionMode != null) {
			recordList.actionMode.finish();
			recordList.actionMode = null;
		}
	}

}
