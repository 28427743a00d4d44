/*
 * Refreshes the elapsed-time label and seek bar from the player's position while the list
 * fragment's playing flag is set.
 */
package com.telrelix.soundrecorder.ui;

import com.db.recorder.joy.R;
import com.telrelix.soundrecorder.core.SoundPlayer;

class TimerRunnable implements Runnable {

	final RecordListFragment host;

	TimerRunnable(RecordListFragment recordListFragment) {
		host = recordListFragment;
	}

	public void run() {
		// Reschedules itself every 500 ms only while playing is true; clearing the flag ends the
		// loop.
		if (host.playing) {
			int currentTimeInMillisecond = SoundPlayer.getInstance()
					.getCurrentPosition();
			// Progress is position over duration scaled to the bar's max; for example, 30000 ms of
			// 120000 ms on a max of 100 gives 25.
			int progress = (int) (1.0d * currentTimeInMillisecond
					/ SoundPlayer.getInstance().getDuration() * host.playProgress
					.getMax());
			// Minutes and seconds come from whole seconds, so 75500 ms shows 1 and 15.
			String currentTimeString = String.format(
					host.getString(R.string.timer_format),
					currentTimeInMillisecond / 1000 / 60,
					(currentTimeInMillisecond / 1000) % 60);
			host.currentTime.setText(currentTimeString);
			host.playProgress.setProgress(progress);
			host.handler.postDelayed(host.timerUpdater, 500);
		}

	}

}
