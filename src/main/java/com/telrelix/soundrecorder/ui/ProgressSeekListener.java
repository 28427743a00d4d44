package com.telrelix.soundrecorder.ui;

import android.widget.SeekBar;

import com.db.recorder.joy.R;
import com.telrelix.soundrecorder.core.SoundPlayer;

class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {

	final RecordListFragment host;

	ProgressSeekListener(RecordListFragment recordListFragment) {
		host = recordListFragment;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Only in states 2 and 3 is the label updated. It shows the player's position, not the bar
		// value.
		int playState = SoundPlayer.getInstance().getPlayState();
		if (playState == 2
				|| playState == 3) {
			int currentTimeInMillisecond = SoundPlayer.getInstance()
					.getCurrentPosition();
			String currentTimeString = String.format(
					host.getString(R.string.timer_format),
					currentTimeInMillisecond / 1000 / 60,
					(currentTimeInMillisecond / 1000) % 60);
			host.currentTime.setText(currentTimeString);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Pauses while dragging unless the state is 0, so playback does not move the thumb
		// meanwhile.
		if (SoundPlayer.getInstance().getPlayState() != 0) {
			SoundPlayer.getInstance().pause();
		}
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		int playState = SoundPlayer.getInstance().getPlayState();
		if (playState != 0
				&& playState != 1) {
			// Maps the bar to time: progress 25 of 100 on 80000 ms seeks to 20000.
			double point = 1.0d * seekBar.getProgress() / seekBar.getMax();
			int duration = SoundPlayer.getInstance().getDuration();
			SoundPlayer.getInstance().seekTo((int) (duration * point));
			// Only in state 3 does the same path play again after the seek.
			if (playState == 3) {
				String currentPath = SoundPlayer.getInstance()
						.getCurrentPath();
				SoundPlayer.getInstance().play(currentPath);
			}
		}
	}

}
