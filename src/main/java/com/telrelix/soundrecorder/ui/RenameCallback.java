/*
 * Renames the first checked record to the entered name, refusing when that name with the .amr
 * extension already exists in the recordings folder, then reloads the list and ends the action
 * mode.
 */
package com.telrelix.soundrecorder.ui;

import com.db.recorder.joy.R;
import com.telrelix.soundrecorder.core.RecorderPaths;
import com.telrelix.soundrecorder.core.SoundPlayer;
import com.telrelix.soundrecorder.core.StorageUtil;
import com.telrelix.soundrecorder.core.ToastUtil;

import java.io.File;

class RenameCallback implements TextInputCallback {

	final RecordListFragment recordList;
	
	 RenameCallback(RecordListFragment recordListFragment) {
		recordList = recordListFragment;
	}

	 public void onTextEntered(String text) {
		File f = new File(RecorderPaths.recorderDir + File.separator
				+ text + ".amr");
		// Example: entering memo tests recorderDir/memo.amr; if it exists, a failure toast shows
		// and nothing changes.
		if (f.exists()) {
			ToastUtil.showTextRes(R.string.rename_failed);
		} else {
			SoundPlayer.getInstance().stop();
			// Only the first checked row is renamed, even when several are checked.
			StorageUtil.renameKeepingExtension(new File(
					recordList.recordAdapter.getRecord(
							recordList.recordAdapter.getSelectedPositions()[0]).getPath()), text);

			recordList.getLoaderManager().restartLoader(RecordListFragment.loaderId,
					null, recordList.loaderCallbacks);
			// The reload drops the checks, so the action mode ends as after a delete.
			if (recordList.actionMode != null) {
				recordList.actionMode.finish();
				recordList.actionMode = null;
			}
		}
	}

}
