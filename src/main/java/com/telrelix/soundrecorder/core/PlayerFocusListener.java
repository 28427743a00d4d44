/*
 * Passes focus changes to the player by calling updatePlayback again, which reads the controller's
 * new state. A gain only acts while the state is playing, and a loss only while the player is
 * actually playing, so a paused or stopped player is never restarted here.
 */
package com.telrelix.soundrecorder.core;

class PlayerFocusListener implements AudioFocusCallback {
	final SoundPlayer player;

	PlayerFocusListener(SoundPlayer player) {
		this.player = player;
	}

	@Override
	public final void onFocusGained() {
		AppLogger.info(SoundPlayer.logTag, "gained audio focus.");

		if (player.playState == 2)
			player.updatePlayback();
	}

	@Override
	public final void onFocusLost() {
		AppLogger.info(SoundPlayer.logTag, "lost audio focus.");

		if ((player.mediaPlayer != null) && (player.mediaPlayer.isPlaying())) {
			player.updatePlayback();
		}
	}
}
