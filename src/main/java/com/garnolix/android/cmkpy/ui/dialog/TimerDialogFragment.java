/*
 * Countdown dialog. newInstance stores a listener, the millis left and the wall-clock time they
 * were measured at. onViewCreated subtracts the time elapsed since then, shows the result and
 * starts a one-second CountDownTimer that updates the label through showTime. onDestroyView
 * cancels the timer so no tick reaches a torn-down view.
 */
package com.garnolix.android.cmkpy.ui.dialog;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.ui.views.TextView;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Warns that little purchase time is left and counts it down. The time left is the millis handed
 * in, less what passed on the wall clock since they were taken. Both buttons dismiss and tell the
 * listener not to warn again; reaching zero asks the listener to finish.
 */
public class TimerDialogFragment extends DialogFragment {

    public interface onFinishPresed {
        void onClose();

        void finishActivity();
    }

    @BindView(R.id.lab_time)
    TextView mLabTime;

    private onFinishPresed mListener;
    private long mMillisUntilFinished;
    private long mCreatedAt;
    private CountDownTimer mTimer;

    public static TimerDialogFragment newInstance(onFinishPresed listener, long millisUntilFinished, long createdAt) {
        TimerDialogFragment fragment = new TimerDialogFragment();
        fragment.mListener = listener;
        fragment.mMillisUntilFinished = millisUntilFinished;
        fragment.mCreatedAt = createdAt;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_timer_warning, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // For example, 60000 ms measured 10000 ms ago leaves 50000 ms; a negative result is
        // clamped to 0 below.
        long left = mMillisUntilFinished - (System.currentTimeMillis() - mCreatedAt);
        showTime(Math.max(left, 0));
        // With 0 left the countdown does not tick and goes straight to onFinish.
        mTimer = new CountDownTimer(Math.max(left, 0), 1000) {
            @Override
            public void onTick(long millis) {
                showTime(millis);
            }

            @Override
            public void onFinish() {
                // The timer can fire after the state was saved, when a plain dismiss would throw;
                // allowing state loss avoids that.
                dismissAllowingStateLoss();
                if (mListener != null) mListener.finishActivity();
            }
        }.start();
    }

    private void showTime(long millis) {
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
        // Under one minute the unit reads seg. For example, 125000 ms gives 2 minutes and 125 −
        // 120 = 5 seconds, "02:05 min", while 45000 ms gives "00:45 seg".
        String format = minutes < 1 ? "%02d:%02d seg" : "%02d:%02d min";
        mLabTime.setText(String.format(Locale.getDefault(), format, minutes,
                TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(minutes)));
    }

    @Override
    public void onDestroyView() {
        // The timer is still null if the view is destroyed before onViewCreated has started it.
        if (mTimer != null) mTimer.cancel();
        super.onDestroyView();
    }

    @OnClick(R.id.btn_continue)
    void onContinueClick() {
        // Here the listener is told before dismiss.
        if (mListener != null) mListener.onClose();
        dismiss();
    }

    @OnClick(R.id.btn_close)
    void onCloseClick() {
        // Same as continue: both buttons report onClose.
        if (mListener != null) mListener.onClose();
        dismiss();
    }
}
