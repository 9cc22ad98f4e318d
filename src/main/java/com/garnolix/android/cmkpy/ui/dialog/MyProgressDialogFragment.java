/*
 * Wraps a CinemarkProgressDialog in a DialogFragment so that a message and a full-screen flag
 * travel in its arguments bundle. newInstance writes both values. onCreateDialog reads them to
 * build the dialog with or without a translucent full-screen theme, and setMessage updates the
 * text once the dialog exists. The back key is swallowed, so the user cannot back out of the
 * dialog.
 */
package com.garnolix.android.cmkpy.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.DialogFragment;

import com.garnolix.android.cmkpy.ui.widget.CinemarkProgressDialog;

public class MyProgressDialogFragment extends DialogFragment {

	public static final String TAG = "dialog_fragment_progress";
	private static final String MESSAGE = "message";
	private static final String FULLSCREEN = "fullscreen";

	private CinemarkProgressDialog dialog;

	public static MyProgressDialogFragment newInstance(String message,
                                                       boolean fullscreen) {
		MyProgressDialogFragment dialog = new MyProgressDialogFragment();
		Bundle args = new Bundle();
		args.putString(MESSAGE, message);
		args.putBoolean(FULLSCREEN, fullscreen);
		dialog.setArguments(args);
		return dialog;
	}

	/**
	 * Defaults to the windowed form, with fullscreen set to false.
	 */
	public static MyProgressDialogFragment newInstance(String message) {
		return MyProgressDialogFragment.newInstance(message,
				false);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// getArguments is assumed non-null, which holds when the fragment is made through either
		// newInstance.
		String message = getArguments().getString(MESSAGE);
		boolean fullscreen = getArguments().getBoolean(FULLSCREEN);
		if (fullscreen) {
			dialog = new CinemarkProgressDialog(
					getActivity(),
					android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		} else {
			dialog = new CinemarkProgressDialog(getActivity());
		}
		dialog.setText(message);
		DialogInterface.OnKeyListener mOnKeyListener = new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Returning true consumes both the down and up events of the back key; every other
				// key passes through.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					return true;
				}
				return false;
			}
		};
		dialog.setOnKeyListener(mOnKeyListener);
		return dialog;
	}

	public void setMessage(String message) {
		// Before onCreateDialog has run, the new message is not stored anywhere, so a call at that
		// point is dropped.
		if (dialog != null) {
			dialog.setText(message);
		}
	}
}
