/*
 * Dialog offering sign-up. Register sets NewSignUpActivity.FROM_DIALOG_NO_USER to true in a new
 * bundle, passes it to IntentHelper with the host activity and then dismisses. Cancel only
 * dismisses.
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
import com.garnolix.android.cmkpy.ui.activities.NewSignUpActivity;
import com.garnolix.android.cmkpy.ui.views.TextView;
import com.garnolix.android.cmkpy.util.IntentHelper;

/**
 * Offers the card to a user who has none. Register opens sign-up flagged as coming from this
 * dialog, so sign-up returns here when done; the other control only dismisses.
 */
public class NoUserEliteDialog extends DialogFragment {

    @BindView(R.id.lab_value)
    TextView mLabCardValue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_no_user_elite, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the window background is changed; outside-touch cancelling is left as the style
        // gives it.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @OnClick(R.id.lab_cancel)
    void onContinue() {
        dismiss();
    }

    @OnClick(R.id.lab_register)
    void onRegister() {
        // A fresh bundle carries this one flag and nothing else.
        Bundle bundle = new Bundle();
        bundle.putBoolean(NewSignUpActivity.FROM_DIALOG_NO_USER, true);
        // getActivity is read before dismiss, while the fragment is still attached.
        IntentHelper.goToSignUp(getActivity(), bundle);
        dismiss();
    }
}
