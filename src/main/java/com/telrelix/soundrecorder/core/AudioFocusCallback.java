/*
 * Receives notice that audio focus was gained, or lost or ducked.
 */
package com.telrelix.soundrecorder.core;

public interface AudioFocusCallback {
	public void onFocusGained();

	public void onFocusLost();
}
