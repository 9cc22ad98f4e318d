/*
 * No-connection dialog with two factories. One stores a listener and keeps the retry label
 * visible; the other stores only a retry-visibility flag and no listener. onViewCreated applies
 * the flag, and the retry handler dismisses first and then calls the listener if there is one.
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
 * Says that there is no internet connection. Retry hands the retry to the listener; close only
 * dismisses. The boolean factory gives no listener and only says whether retry shows.
 */
public class NoInternetConnection extends DialogFragment {

    public interface noInternetConnection {
        void onRetryConnection();
    }

    private noInternetConnection mListener;
    /**
     * Defaults to true, so the listener factory always shows retry.
     */
    private boolean mShowRetry = true;

    public static NoInternetConnection newInstance(noInternetConnection listener) {
        NoInternetConnection fragment = new NoInternetConnection();
        fragment.mListener = listener;
        return fragment;
    }

    public static NoInternetConnection newInstance(boolean showRetry) {
        NoInternetConnection fragment = new NoInternetConnection();
        fragment.mShowRetry = showRetry;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_no_internet, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The label is looked up by id rather than through a bound field, and GONE also takes back
        // the label's space in the layout.
        view.findViewById(R.id.lab_retry).setVisibility(mShowRetry ? View.VISIBLE : View.GONE);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @OnClick(R.id.lab_retry)
    void onRetryClick() {
        dismiss();
        // With the boolean factory the listener is null, so retry only dismisses.
        if (mListener != null) mListener.onRetryConnection();
    }

    @OnClick(R.id.close_card_profile)
    void onImageClose() {
        dismiss();
    }
}
