package com.telrelix.soundrecorder.core;

/**
 * The methods are called after AudioFocusController has stored the new focus state.
 */
public abstract interface AudioFocusCallback {
	public abstract void onFocusGained();

	public abstract void onFocusLost();
}
