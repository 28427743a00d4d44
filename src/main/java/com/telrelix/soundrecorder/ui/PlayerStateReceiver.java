/*
 * Turns the player's play, pause and stop broadcasts into changes on the record list fragment. It
 * updates the playback bar's visibility, the playing flag that drives its timer, the total time,
 * and the row marks.
 */
package com.telrelix.soundrecorder.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.db.recorder.joy.R;
import com.telrelix.soundrecorder.core.SoundPlayer;

class PlayerStateReceiver extends BroadcastReceiver {

	final RecordListFragment host;

	 PlayerStateReceiver(RecordListFragment recordListFragment) {
		host = recordListFragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(SoundPlayer.actionPlay)) {
			host.playbackContainer.setVisibility(View.VISIBLE);
			// The flag is set before posting, so the first run goes ahead and keeps rescheduling.
			host.playing = true;
			host.handler.post(host.timerUpdater);
			// Read on every play broadcast, so the total matches the record just started.
			int totalTimeInMillisecond = SoundPlayer.getInstance()
					.getDuration();
			// Milliseconds become minutes and seconds through timer_format: 125000 gives 2 and 5.
			String totalTimeString = String.format(
					host.getString(R.string.timer_format),
					totalTimeInMillisecond / 1000 / 60,
					(totalTimeInMillisecond / 1000) % 60);
			host.totalTime.setText(totalTimeString);
			// Marks the row last tapped in onItemClick, not necessarily the path the player holds.
			host.recordAdapter.markPlaying(host.selectedIndex);
		} else if (intent.getAction().equals(SoundPlayer.actionPause)) {
			// Pause leaves the bar and its total shown, and only clears the flag and the row's
			// mark.
			host.playing = false;
			host.recordAdapter.markPaused(host.selectedIndex);
		} else if (intent.getAction().equals(SoundPlayer.actionStop)) {
			// Clearing the flag stops the timer; the bar is hidden and all row marks are reset.
			host.playing = false;
			host.playbackContainer.setVisibility(View.GONE);
			host.recordAdapter.clearPlayState();
		}
	}

}
