/*
 * Shows a title-less warning dialog whose text and optional icon come from newInstance. The values
 * sit in instance fields and are applied in onViewCreated, after ButterKnife has bound the views
 * in onCreateView, so the binding has to come first. Touches outside the dialog do not close it.
 */
package com.garnolix.android.cmkpy.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.ui.views.TextView;

/**
 * Shows a warning message; both buttons dismiss it. A non-zero drawable replaces the layout's
 * icon, 0 keeps it.
 */
public class WarningDialogFragment extends DialogFragment {

    @BindView(R.id.img)
    ImageView mImg;
    @BindView(R.id.lab_update_info)
    TextView mLabMessage;

    private String mMessage;
    private int mDrawable;

    /**
     * Message and drawable are kept in fields, not in arguments, so they are set only when the
     * dialog is built through this method.
     */
    public static WarningDialogFragment newInstance(String message, int drawable) {
        WarningDialogFragment fragment = new WarningDialogFragment();
        fragment.mMessage = message;
        fragment.mDrawable = drawable;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_warning, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLabMessage.setText(mMessage);
        if (mDrawable != 0) mImg.setImageResource(mDrawable);
        getDialog().setCanceledOnTouchOutside(false);
        // Clearing the window background lets the layout's own background show without the default
        // dialog frame.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @OnClick(R.id.btn_continue)
    void onContinueClick() {
        dismiss();
    }

    @OnClick(R.id.btn_close)
    void onCloseClick() {
        dismiss();
    }
}
