/*
 * Shows a title-less dialog inflated from dialog_update_version in the Dialog style, and its close
 * button dismisses it through a ButterKnife click binding. The style has to be set in onCreate,
 * before the dialog is built. Once the view exists, the window background is cleared so the
 * layout's own background shows without the default frame.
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
 * Notice that a newer version of the app is available; its one button closes it.
 */
public class UpdateAppDialogFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_update_version, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @OnClick(R.id.btn_close)
    void CloseDialog() {
        dismiss();
    }
}
