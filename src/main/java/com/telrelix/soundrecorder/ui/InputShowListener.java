/*
 * Toggles the soft keyboard once the input dialog appears, using the input method manager the
 * fragment fetched in onCreate.
 */
package com.telrelix.soundrecorder.ui;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

class InputShowListener implements DialogInterface.OnShowListener {

	final InputDialogFragment fragment;

	InputShowListener(InputDialogFragment inputDialogFragment) {
		fragment = inputDialogFragment;
	}

	public void onShow(DialogInterface dialog) {
		fragment.inputMethodManager.toggleSoftInput(0,
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

}
