/*
 * Tracks whether the dialog is attached (onAttach to onDetach) and resumed (onResume to onPause),
 * and subclasses use these flags when showing or dismissing another dialog on top of it. Showing
 * commits only while attached, and dismissing uses the state-loss-tolerant call once the dialog is
 * paused.
 */
package com.garnolix.android.cmkpy.ui.fragments.base;

import android.app.Activity;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

public class BaseDialogFragment extends DialogFragment {

    private boolean fragmentIsAttached;
    private boolean fragmentIsVisible;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        fragmentIsAttached = true;
    }

    @Override
    public void onPause() {
        super.onPause();

        fragmentIsVisible = false;
    }

    @Override
    public void onResume() {
        super.onResume();

        fragmentIsVisible = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        fragmentIsAttached = false;
    }

    /**
     * Adds the dialog without a tag; when neither flag is set the transaction is built but never
     * committed, so nothing appears.
     */
    protected final void showDialogOnTop(DialogFragment dialog) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction().add(dialog, null);
        if (fragmentIsVisible) {
            transaction.commitAllowingStateLoss();
        } else if (fragmentIsAttached) {
            transaction.commitAllowingStateLoss();
        }
    }

    protected final void dismissDialogOnTop(DialogFragment dialog){
        if (fragmentIsVisible){
            dialog.dismiss();
        } else {
            dialog.dismissAllowingStateLoss();
        }
    }
}
