package com.telrelix.soundrecorder.ui;

import android.widget.SeekBar;

import com.db.recorder.joy.R;
import com.telrelix.soundrecorder.core.SoundPlayer;

class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {

	final RecordListFragment host;
	// The player's state when the drag began; playback resumes after the seek only if it was 2.
	int playStateBeforeDrag = 0;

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
		playStateBeforeDrag = SoundPlayer.getInstance().getPlayState();
		if (playStateBeforeDrag != 0) {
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
			// The same path plays again after the seek only if it was playing before the drag; a
			// record the user had paused stays paused.
			if (playState == 3 && playStateBeforeDrag == 2) {
				String currentPath = SoundPlayer.getInstance()
						.getCurrentPath();
				SoundPlayer.getInstance().play(currentPath);
			}
		}
	}

}
