/*
 * Receives the text the user confirmed in the input dialog.
 */
package com.telrelix.soundrecorder.ui;

public interface TextInputCallback {
	public void onTextEntered(String text);
}
