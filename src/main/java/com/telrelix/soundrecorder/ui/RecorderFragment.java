/*
 * Polls RecorderService rather than listening to it. showState reads the static state and elapsed
 * seconds and always rewrites the time. Only when the state changes does it swap the record icon,
 * start or stop both wheels, lock or free pager swiping and rebuild the options menu. onResume
 * runs the ticker at once, and it reposts every second until onPause. Clicks play the platform
 * recording sounds when enabled and then send an intent, and the service decides what that intent
 * does.
 */
package com.telrelix.soundrecorder.ui;

import android.content.Intent;
import android.media.MediaActionSound;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.db.recorder.joy.R;
import com.telrelix.soundrecorder.activity.SoundRecorderActivity;
import com.telrelix.soundrecorder.activity.SoundRecorderPreferenceActivity;
import com.telrelix.soundrecorder.service.RecorderService;
import com.telrelix.soundrecorder.widget.WheelImageView;

/**
 * The recorder page. Its buttons send intents to RecorderService; each second, while resumed, it
 * shows the service's state, so changes made from the bar, a call or the auto-stop show too.
 */
public class RecorderFragment extends SherlockFragment implements View.OnClickListener {
	private WheelImageView wheelLeft = null;
	private WheelImageView wheelRight = null;
	private TextView recordingTime = null;
	private ImageButton recordButton = null;

	/**
	 * The state last shown; -1 until the first refresh.
	 */
	private int shownState = -1;

	private Handler handler = new Handler();
	private MediaActionSound actionSound = new MediaActionSound();

	private Runnable ticker = new Runnable() {
		public void run() {
			showState();
			handler.postDelayed(this, 1000L);
		}
	};

	private void showState() {
		int state = RecorderService.getRecorderState();
		long seconds = RecorderService.elapsedSeconds();
		recordingTime.setText(String.format(getString(R.string.timer_format),
				seconds / 60L, seconds % 60L));
		// Every real state differs from -1, so the first pass after onCreateView always sets the
		// icon, wheels, pager and menu.
		if (state != shownState) {
			shownState = state;
			if (state == 1) {
				recordButton.setImageResource(R.drawable.bar_record_pause);
				wheelLeft.startAnimation(3000L, true);
				wheelRight.startAnimation(3000L, true);
			} else {
				recordButton.setImageResource(R.drawable.bar_record_start);
				wheelLeft.stopAnimation();
				wheelRight.stopAnimation();
			}
			// Paused still counts as under way: the pager stays put until stop.
			((SoundRecorderActivity) getActivity()).setPagerScrollEnabled(state != 1 && state != 2);
			getActivity().invalidateOptionsMenu();
		}
	}

	private void sendToService(String action) {
		getActivity().startService(new Intent(getActivity(), RecorderService.class).setAction(action));
	}

	@Override
	public void onClick(View v) {
		// Read before the intent goes out, so the sound matches what the service is about to do.
		int state = RecorderService.getRecorderState();
		boolean soundOn = SoundRecorderPreferenceActivity.isSoundEffectEnabled(getActivity());
		switch (v.getId()) {
		case R.id.record_button:
			// The start sound plays when starting or resuming, not when the press will pause.
			if (soundOn && state != 1) {
				actionSound.play(MediaActionSound.START_VIDEO_RECORDING);
			}
			sendToService(RecorderService.ACTION_RECORD);
			break;
		case R.id.stop_button:
			// Stop makes a sound only when the service will act on it, since stopRecording ignores
			// states 0 and 3.
			if (soundOn && (state == 1 || state == 2)) {
				actionSound.play(MediaActionSound.STOP_VIDEO_RECORDING);
			}
			sendToService(RecorderService.ACTION_STOP);
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.recorder, container, false);
		wheelLeft = (WheelImageView) view.findViewById(R.id.wheel_left);
		wheelRight = (WheelImageView) view.findViewById(R.id.wheel_right);
		recordingTime = (TextView) view.findViewById(R.id.recording_time);
		recordButton = (ImageButton) view.findViewById(R.id.record_button);
		recordButton.setOnClickListener(this);
		view.findViewById(R.id.stop_button).setOnClickListener(this);
		// Reset for each new view, so the fresh buttons and wheels are set even when the service
		// state has not changed.
		shownState = -1;
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		ticker.run();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops the polling while the page is off screen; onResume starts it again.
		handler.removeCallbacks(ticker);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Frees the sound player's resources once the fragment is gone.
		actionSound.release();
	}
}
