/*
 * Cancel handler for the text input dialog; it uses forceDismiss so the dialog closes even after
 * an empty OK kept it open.
 */
package com.telrelix.soundrecorder.ui;

import android.content.DialogInterface;

class InputCancelListener implements DialogInterface.OnClickListener {
	final InputDialogFragment fragment;

	InputCancelListener(InputDialogFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(DialogInterface dialog, int whichButton) {
		fragment.forceDismiss();
	}

}
