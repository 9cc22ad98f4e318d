/*
 * Error dialog built by newInstance from a listener, a message and a retry flag. onViewCreated
 * writes the message and shows or hides retry, and each button dismisses before it calls its
 * listener method.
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
 * Shows a server error message. Retry, shown only when asked for, retries through the listener;
 * close asks the listener to finish.
 */
public class ServerErrorDialog extends DialogFragment {

    public interface onServerError {
        void onRetryServerConnection();

        void onFinishApp();
    }

    @BindView(R.id.lab_message)
    TextView mLabMessage;
    @BindView(R.id.lab_retry)
    TextView mLabRetry;

    private onServerError mListener;
    /**
     * Shown word for word in mLabMessage.
     */
    private String mMessage;
    /**
     * False hides retry, leaving close as the only button.
     */
    private boolean mShowRetry;

    public static ServerErrorDialog newInstance(onServerError listener, String message, boolean showRetry) {
        ServerErrorDialog fragment = new ServerErrorDialog();
        fragment.mListener = listener;
        fragment.mMessage = message;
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
        View view = inflater.inflate(R.layout.dialog_server_error, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLabMessage.setText(mMessage);
        mLabRetry.setVisibility(mShowRetry ? View.VISIBLE : View.GONE);
        // Outside touches do not cancel, so the listener hears retry or finish, or nothing if back
        // is pressed.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @OnClick(R.id.lab_retry)
    void onRetryClick() {
        dismiss();
        if (mListener != null) mListener.onRetryServerConnection();
    }

    @OnClick(R.id.lab_close)
    void onImageClose() {
        dismiss();
        // Closing is more than a dismiss: it calls onFinishApp, so the host decides what to end.
        if (mListener != null) mListener.onFinishApp();
    }
}
