/*
 * Dialog whose continue button hands control to the host activity through the onFinishPresed
 * interface and then dismisses. The host is taken from getActivity, not passed in.
 */
package com.garnolix.android.cmkpy.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garnolix.android.cmkpy.R;

/**
 * Tells the user that the purchase time is over. Continue hands the end of the purchase to the
 * host activity (NewPurchaseActivity, MyProfileActivity); close only dismisses.
 */
public class CloseTimerDialogFragment extends DialogFragment {

    /**
     * A host that does not implement this still gets the dismiss, but nothing else happens on
     * continue.
     */
    public interface onFinishPresed {
        void finishTimer();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_closetimer, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Outside touches do not cancel, so the user must pick one of the two controls or press
        // back.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @OnClick(R.id.lab_continue)
    void onContinueClick() {
        // The callback runs before dismiss, while getActivity still returns the attached host.
        if (getActivity() instanceof onFinishPresed) ((onFinishPresed) getActivity()).finishTimer();
        dismiss();
    }

    @OnClick(R.id.img_close)
    void onCloseClick() {
        dismiss();
    }
}
