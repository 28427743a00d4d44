/*
 * Shows a yes/no alert whose title comes from the fragment arguments and whose OK button runs a
 * caller-supplied listener, while Cancel only dismisses. newInstance puts the title in the
 * arguments bundle and sets the listener before onCreateDialog builds the dialog. The listener is
 * a plain field, not part of the bundle, so a fragment the framework recreates starts with it
 * null, and onDestroy clears it.
 */
package com.telrelix.soundrecorder.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.ContextThemeWrapper;

public class ConfirmDialogFragment extends DialogFragment {
	private final String tag = getClass().getSimpleName();

	public static ConfirmDialogFragment newInstance(String title,
			DialogInterface.OnClickListener callback) {
		ConfirmDialogFragment frag = new ConfirmDialogFragment();
		frag.setPositiveListener(callback);
		Bundle args = new Bundle();
		args.putString("title", title);
		frag.setArguments(args);
		return frag;
	}

	DialogInterface.OnClickListener positiveListener = null;

	public void setPositiveListener(DialogInterface.OnClickListener callback) {
		positiveListener = callback;
	}

	@Override
	public void onAttach(Activity activity) {
		Log.i(tag, "onAttach");
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.i(tag, "onCreate");
		super.onCreate(savedInstanceState);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Log.i(tag, "onCreateDialog");
		// Stays empty when no arguments were set; a present bundle without the key yields null
		// instead.
		String title = "";
		if (getArguments() != null) {
			title = getArguments().getString("title");
		}

		// Styles the alert with the platform Theme_Dialog layered over the activity's context.
		Context contextThemeWrapper = new ContextThemeWrapper(getActivity(),
				android.R.style.Theme_Dialog);

		// With a null positiveListener the OK button still shows and pressing it only closes the
		// dialog.
		return new AlertDialog.Builder(contextThemeWrapper)
				.setTitle(title)
				.setPositiveButton(android.R.string.ok, positiveListener)
				.setNegativeButton(android.R.string.cancel,
						new ConfirmCancelListener(this)).create();
	}

	@Override
	public void onDestroy() {
		Log.i(tag, "onDestroy");
		super.onDestroy();
		positiveListener = null;
	}

}
