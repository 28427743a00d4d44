/*
 * Tracks whether the player holds audio focus and passes system focus changes on to a callback.
 * acquireFocus, releaseFocus and the onAudioFocusChange callback write focusState, and SoundPlayer
 * reads it through getFocusState to choose between pausing, ducked volume and full volume. A focus
 * change updates the state before it calls the AudioFocusCallback, so the callback already sees
 * the new value.
 */
package com.telrelix.soundrecorder.core;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

/**
 * 一个控制全局音频焦点的类.
 * 
 */
class AudioFocusController implements AudioManager.OnAudioFocusChangeListener {
	final SoundPlayer player;
	AudioManager audioManager;
	AudioFocusCallback listener;
	private int focusState;//焦点状态：0 无焦点，1 可降低音量继续播放，2 拥有焦点

	public AudioFocusController(SoundPlayer player,
			Context context, AudioFocusCallback listener) {
		this.player = player;
		this.focusState = 0;

		// Before API 8 there is no focus API, so focus counts as always held and audioManager and
		// listener stay null.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			this.audioManager = ((AudioManager) context
					.getSystemService(Context.AUDIO_SERVICE));
			this.listener = listener;
		} else {
			focusState = 2;
		}
	}

	/**
	 * audioManager is null before API 8, so callers must check the API level first, as
	 * acquireFocus and releaseFocus do.
	 */
	public boolean requestAudioFocus() {
		return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == audioManager
				.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
						AudioManager.AUDIOFOCUS_GAIN);
	}

	public boolean abandonAudioFocus() {
		return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == this.audioManager
				.abandonAudioFocus(this);
	}

	/**
	 * Focus is abandoned in every state, since a request that is lost for a while or ducked is
	 * still registered; the state is cleared only when the system grants the request.
	 */
	public void releaseFocus() {
		if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
				&& (abandonAudioFocus()))
			focusState = 0;
	}

	public void acquireFocus() {
		// Does not ask again while focus is already held; if the request is denied, focusState
		// keeps its old value.
		if ((focusState != 2) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
				&& (requestAudioFocus()))
			focusState = 2;
	}

	public int getFocusState() {
		return focusState;
	}

	@Override
	public void onAudioFocusChange(int focusChange) {
		// Without a listener, focus changes are ignored and focusState is not updated either.
		if (listener != null)
			switch (focusChange) {
			case AudioManager.AUDIOFOCUS_GAIN:
				focusState = 2;
				listener.onFocusGained();
				break;
			// State 1 is what updatePlayback turns into 10% volume instead of a pause.
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
				focusState = 1;
				listener.onFocusLost();
				break;
			case AudioManager.AUDIOFOCUS_LOSS:
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
				focusState = 0;
				listener.onFocusLost();
				break;
			}
	}
}
