/*
 * Shows a one-line text prompt whose title, starting text and hint come from the arguments bundle,
 * and hands non-empty input to a TextInputCallback. onCreate inflates the EditText and fetches the
 * input method service, onCreateDialog fills that view and wraps it in an alert, and the show
 * listener then toggles the soft keyboard. The OK, Cancel and show listeners are separate classes
 * that reach back into this fragment's package-visible fields. Keeping the dialog open on empty
 * input relies on flipping the dialog's internal showing flag by reflection.
 */
package com.telrelix.soundrecorder.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.db.recorder.joy.R;

import java.lang.reflect.Field;

public class InputDialogFragment extends DialogFragment {
	/**
	 * Also used by InputOkListener for its log line.
	 */
	final static String logTag = InputDialogFragment.class.getSimpleName();

	static public InputDialogFragment newInstance(String title, String content,
			String hint, TextInputCallback callback) {
		InputDialogFragment frag = new InputDialogFragment();
		frag.setCallback(callback);
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("content", content);
		args.putString("hint", hint);
		frag.setArguments(args);
		return frag;
	}

	/**
	 * Inflated once in onCreate and placed in the dialog by onCreateDialog; the OK listener reads
	 * the entered text from it.
	 */
	EditText inputView = null;
	TextInputCallback callback = null;
	/**
	 * Set only in onCreateDialog, so setDialogShowing has nothing to act on before then.
	 */
	private AlertDialog dialog = null;
	InputMethodManager inputMethodManager = null;

	private DialogInterface.OnShowListener showListener = new InputShowListener(
			this);

	private DialogInterface.OnClickListener okListener = new InputOkListener(
			this);

	private DialogInterface.OnClickListener cancelListener = new InputCancelListener(
			this);

	// Sets the dialog's private mShowing flag to !state; while it is false
	// the dialog ignores dismiss requests and stays open
	void setDialogShowing(boolean state) {
		// Any exception here, including a null dialog or a missing field, is swallowed and the
		// flag keeps its value.
		try {
			// Looks the field up on the dialog's direct superclass only.
			Field field = dialog.getClass().getSuperclass()
					.getDeclaredField("mShowing");
			field.setAccessible(true);
			field.set(dialog, !state);
		}

		catch (Exception e) {
		}
	}

	public void forceDismiss() {
		// Storing true in the flag again lets dismiss go through even if an empty OK had left it
		// false.
		setDialogShowing(false);
		dismiss();
	}

	public void setCallback(TextInputCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.i(logTag, "onCreate");
		super.onCreate(savedInstanceState);
		// Inflated with a null parent because setView on the builder places it in the dialog.
		inputView = (EditText) LayoutInflater.from(getActivity()).inflate(
				R.layout.edittext_dialog, null);
		inputMethodManager = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Log.i(logTag, "onCreateDialog");
		String title = "";
		String content = "";
		String hint = "";
		if (getArguments() != null) {
			title = getArguments().getString("title");
			content = getArguments().getString("content");
			hint = getArguments().getString("hint");
		}
		inputView.setText(content);
		inputView.setHint(hint);
		inputView.setFocusable(true);
		// A null content passed to newInstance leaves the field blank and skips placing the
		// cursor, which otherwise goes after the last character.
		if (content != null) {
			inputView.setSelection(content.length());
		}
		dialog = new AlertDialog.Builder(getActivity()).setTitle(title)
				.setView(inputView)
				.setPositiveButton(android.R.string.ok, okListener)
				.setNegativeButton(android.R.string.cancel, cancelListener)
				.create();
		// The keyboard toggle waits for InputShowListener, which runs after the dialog is on
		// screen.
		dialog.setOnShowListener(showListener);
		return dialog;
	}

	@Override
	public void onDestroy() {
		Log.i(logTag, "onDestroy");
		super.onDestroy();
		// Drops the callback, dialog and service references once the fragment is gone.
		callback = null;
		dialog = null;
		inputMethodManager = null;
	}

}
