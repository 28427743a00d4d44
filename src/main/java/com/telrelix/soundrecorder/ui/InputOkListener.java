/*
 * OK handler for the text input dialog: it rejects empty text with a toast and keeps the dialog
 * open; otherwise it passes the text to the fragment's callback and lets the click close the
 * dialog.
 */
package com.telrelix.soundrecorder.ui;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.db.recorder.joy.R;

class InputOkListener implements DialogInterface.OnClickListener {
	final InputDialogFragment fragment;

	InputOkListener(InputDialogFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(DialogInterface dialog, int whichButton) {
		// Only the exact empty string is rejected; a single space, for example, counts as input.
		// With a null callback, non-empty text is dropped.
		if (fragment.inputView.getText().toString().equals("")) {
			Toast.makeText(
					fragment.getActivity(),
					fragment.getActivity().getString(
							R.string.input_not_allow_null), Toast.LENGTH_SHORT)
					.show();
			fragment.setDialogShowing(true);
		} else if (fragment.callback != null) {
			// Undoes the stay-open flag of an earlier empty OK, so this click closes the dialog.
			fragment.setDialogShowing(false);
			Log.i(InputDialogFragment.logTag, "确定--->传递文本给监听器");
			fragment.callback.onTextEntered(fragment.inputView.getText()
					.toString());
		}
	}

}
