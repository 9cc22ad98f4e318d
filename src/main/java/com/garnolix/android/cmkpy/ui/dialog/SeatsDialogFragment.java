/*
 * Notice dialog with three clickable views, the message, next and close labels, each of which only
 * dismisses; it reports nothing to its host.
 */
package com.garnolix.android.cmkpy.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.ui.views.TextView;

/**
 * Seat notice shown during seat selection; each of its controls dismisses it.
 */
public class SeatsDialogFragment extends DialogFragment {

    @BindView(R.id.lab_seats)
    TextView mLabSeats;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_seats, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The window is made transparent so the layout's own background shows, and outside touch
        // is left as the style gives it.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Tapping the message text itself also closes the dialog.
     */
    @OnClick(R.id.lab_message)
    void onContinueClick() {
        dismiss();
    }

    @OnClick(R.id.lab_next)
    void onCloseClick() {
        dismiss();
    }

    @OnClick(R.id.lab_close)
    void onCloseClicked() {
        dismiss();
    }
}
