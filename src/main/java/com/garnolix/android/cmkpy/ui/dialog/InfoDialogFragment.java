/*
 * Shows a message in a custom layout with an accept button and a close icon, and can be left only
 * through those two controls. The factories store the message and at most one of two callbacks.
 * onSaveInstanceState records the message and which callback was set, and onCreate restores them,
 * taking the callback from the hosting activity. onCreateView binds the views with ButterKnife,
 * and onViewCreated writes the message and stops touches outside the dialog from cancelling it.
 */
package com.garnolix.android.cmkpy.ui.dialog;

import android.app.Dialog;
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

public class InfoDialogFragment extends DialogFragment {

    public static final String TAG = "warning_fragment";
    @BindView(R.id.lab_update_info)
    TextView mLabMessage;
    @BindView(R.id.img_close)
    ImageView mImgClose;


    boolean hideClose;
    String message;
    /**
     * Set by the second factory; its finishTimer runs when accept is pressed.
     */
    CloseTimerDialogFragment.onFinishPresed listener;
    /**
     * Set by the third factory; continuePressed is called from both the accept button and the
     * close icon.
     */
    onContinue mListener;

    public InfoDialogFragment() {
        // Required empty public constructor
    }

    public static InfoDialogFragment newInstance(String pMessage) {
        InfoDialogFragment fragment = new InfoDialogFragment();
        fragment.message = pMessage;
        return fragment;
    }

    public static InfoDialogFragment newInstance(String message, CloseTimerDialogFragment.onFinishPresed onFinish) {
        InfoDialogFragment fragment = new InfoDialogFragment();
        fragment.message = message;
        fragment.listener = onFinish;
        return fragment;
    }

    public static InfoDialogFragment newInstance(onContinue listener, String message) {
        InfoDialogFragment fragment = new InfoDialogFragment();
        fragment.message = message;
        fragment.mListener = listener;
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.Dialog);
        // A dialog rebuilt by the system takes its message back, and the listeners it had from
        // the activity that showed it.
        if (savedInstanceState != null) {
            message = savedInstanceState.getString("message");
            // When a flag is true, the activity must implement that callback interface, or the
            // cast throws ClassCastException.
            if (savedInstanceState.getBoolean("finishListener")) listener = (CloseTimerDialogFragment.onFinishPresed) getActivity();
            if (savedInstanceState.getBoolean("continueListener")) mListener = (onContinue) getActivity();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("message", message);
        // Only whether each callback existed is saved, because listeners cannot go into the
        // Bundle; onCreate rebuilds them from the activity.
        outState.putBoolean("finishListener", listener != null);
        outState.putBoolean("continueListener", mListener != null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_infor, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLabMessage.setText(message);
        getDialog().setCanceledOnTouchOutside(false);
        // A transparent window background leaves the layout's own drawing as the visible frame.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public interface onContinue {
        void continuePressed();
    }

    /**
     * The timer callback runs first, then the continue callback, then the dialog dismisses.
     */
    @OnClick(R.id.btn_accept)
    void onContinueClick() {
        if (listener != null) listener.finishTimer();
        if (mListener != null) mListener.continuePressed();
        dismiss();
    }

    /**
     * The close icon dismisses before notifying, and it never calls finishTimer.
     */
    @OnClick(R.id.img_close)
    void onCloseClick() {
        dismiss();
        if (mListener != null) mListener.continuePressed();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // An empty onBackPressed makes the back key do nothing, so with outside touches also
        // blocked, only the two buttons close the dialog.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
            }
        };
    }
}
