/*
 * Dialog that fills two labels from shared preferences once its view exists: the stored user name
 * as it is, and the stored expiry turned into a day/month/year date. Tapping outside does not
 * cancel it, and the window behind the layout is made transparent so only the layout's own drawing
 * shows.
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
import com.garnolix.android.cmkpy.util.SharedPreferencesHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Tells the logged-in user when their card expires. The stored expiry holds epoch seconds as
 * digits. Continue and close both dismiss.
 */
public class CardExpirationDialog extends DialogFragment {

    @BindView(R.id.lab_username)
    TextView mLabUsername;
    @BindView(R.id.lab_exp_date)
    TextView mLabExpDate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_card_expiration, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLabUsername.setText(SharedPreferencesHelper.loadString(SharedPreferencesHelper.PARAM_USER_NAME));
        String expiry = SharedPreferencesHelper.loadString(SharedPreferencesHelper.PARAM_USER_EXPIRATION);
        // Every non-digit is stripped, so a stored "x86400" keeps "86400", and times 1000 that
        // gives 86400000 ms for Date. A null or digit-free value leaves the label as the layout
        // set it.
        String seconds = expiry == null ? "" : expiry.replaceAll("\\D", "");
        if (!seconds.isEmpty()) {
            // The pattern is fixed, but formatting uses the device's default locale.
            mLabExpDate.setText(new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                    .format(new Date(Long.parseLong(seconds) * 1000)));
        }
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @OnClick({R.id.lab_continue, R.id.img_close})
    void onContinue() {
        dismiss();
    }
}
