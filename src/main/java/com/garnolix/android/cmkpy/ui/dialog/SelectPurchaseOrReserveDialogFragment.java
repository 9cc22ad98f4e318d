/*
 * Dialog built by newInstance with a listener and an accept-reserves flag. onViewCreated uses the
 * flag to enable or disable the reserve label and to show or hide the no-reservation message. Buy
 * and reserve each dismiss and then report to the listener, while close dismisses without calling
 * it.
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
 * Offers buy or reserve for the chosen session. When reserves are not accepted, reserve is grayed
 * and disabled and the message saying so is shown.
 */
public class SelectPurchaseOrReserveDialogFragment extends DialogFragment {

    public interface BuyOrReserveListener {
        void onBuySelected();

        void onReserveSelected();
    }

    @BindView(R.id.lab_reserve)
    TextView mLabReserve;
    @BindView(R.id.textMsgNotReservation)
    TextView textMsgNotReservation;

    private BuyOrReserveListener mListener;
    private boolean mAcceptReserves;

    public static SelectPurchaseOrReserveDialogFragment newInstance(BuyOrReserveListener listener, boolean acceptReserves) {
        SelectPurchaseOrReserveDialogFragment fragment = new SelectPurchaseOrReserveDialogFragment();
        fragment.mListener = listener;
        fragment.mAcceptReserves = acceptReserves;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_select_purchase_or_reserve, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A disabled view delivers no clicks, so onReserveClick cannot run when reserves are
        // refused.
        mLabReserve.setEnabled(mAcceptReserves);
        // The gray is set only when reserves are refused; otherwise the label keeps the color the
        // layout gives it.
        if (!mAcceptReserves) mLabReserve.setTextColor(getResources().getColor(R.color.gray));
        // With reserves accepted the message is GONE, otherwise VISIBLE.
        textMsgNotReservation.setVisibility(mAcceptReserves ? View.GONE : View.VISIBLE);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @OnClick(R.id.lab_buy)
    void onBuyClick() {
        dismiss();
        // Dismiss comes first and the listener acts afterwards; a null listener makes this a plain
        // dismiss.
        if (mListener != null) mListener.onBuySelected();
    }

    @OnClick(R.id.lab_reserve)
    void onReserveClick() {
        dismiss();
        if (mListener != null) mListener.onReserveSelected();
    }

    @OnClick(R.id.lab_close)
    void onCloseClicked() {
        dismiss();
    }
}
