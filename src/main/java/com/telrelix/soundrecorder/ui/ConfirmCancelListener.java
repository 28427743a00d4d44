/*
 * Cancel-button handler for the confirm dialog: it only dismisses the fragment that owns the
 * dialog and runs no other callback.
 */
package com.telrelix.soundrecorder.ui;

import android.content.DialogInterface;

class ConfirmCancelListener implements DialogInterface.OnClickListener {

	final ConfirmDialogFragment fragment;

	ConfirmCancelListener(ConfirmDialogFragment confirmDialogFragment) {
		fragment = confirmDialogFragment;
	}

	public void onClick(DialogInterface dialog, int whichButton) {
		fragment.dismiss();
	}

}
