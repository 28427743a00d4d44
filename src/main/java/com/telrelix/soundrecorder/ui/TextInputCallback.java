package com.telrelix.soundrecorder.ui;

public abstract interface TextInputCallback {
	/**
	 * Receives the non-empty text entered when OK is pressed.
	 */
	public abstract void onTextEntered(String text);
}
