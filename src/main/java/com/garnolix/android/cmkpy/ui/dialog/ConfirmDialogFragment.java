/*
 * Builds a confirmation AlertDialog whose title, message and two buttons each appear only when
 * their text is not null, and reports the user's choice to an optional listener. newInstance fills
 * the fields that onCreateDialog later reads. The positive button passes back the action id given
 * at creation, the negative button calls onCancelDialog, and both then dismiss the dialog.
 */
package com.garnolix.android.cmkpy.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public class ConfirmDialogFragment extends DialogFragment {
    OnConfirmDialogListener onConfirmDialogListener;
    String title;
    String message;
    int actionId;
    String positiveButtonText;
    String negativeButtonText;

    /**
     * Values go straight into fields rather than into fragment arguments, and onCreateDialog reads
     * them when it builds the dialog.
     */
    public static ConfirmDialogFragment newInstance(int pActionId, String pTitle, String pMessage, String pPositiveButtonText, String pNegativeButtonText, OnConfirmDialogListener pOnConfirmDialogListener) {
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        fragment.actionId = pActionId;
        fragment.title = pTitle;
        fragment.message = pMessage;
        fragment.positiveButtonText = pPositiveButtonText;
        fragment.negativeButtonText = pNegativeButtonText;
        fragment.onConfirmDialogListener = pOnConfirmDialogListener;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        if (title != null)
            builder.setTitle(title);

        if (message != null)
            builder.setMessage(message);

        if (positiveButtonText != null) {
            builder.setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // The listener is optional; with none set, the button only closes the dialog.
                    if (onConfirmDialogListener != null)
                        onConfirmDialogListener.onConfirmDialog(actionId);

                    dismiss();
                }
            });
        }

        if (negativeButtonText != null) {
            builder.setNegativeButton(negativeButtonText, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Only this button reaches onCancelDialog; nothing else in this class calls
                    // the listener when the dialog closes.
                    if (onConfirmDialogListener != null)
                        onConfirmDialogListener.onCancelDialog();
                    dismiss();
                }
            });
        }
        // Create the AlertDialog object and return it
        return builder.create();
    }

    /**
     * Interface used for dialog events
     */
    public interface OnConfirmDialogListener {
        /**
         * Receives the actionId passed to newInstance, so one listener can tell several
         * confirmations apart.
         */
        void onConfirmDialog(int actionId);
        void onCancelDialog();
    }
}
