/*
 * Shows a titleless dialog with a scrolling number picker between a caller-given minimum and
 * maximum, plus an optional message. One of the two factories stores the listener, range, message
 * and optionally a ticket in fields. onViewCreated applies them to the views, and tapping the OK
 * label reports the current value once and dismisses. Whether a ticket was given decides which
 * listener overload is called.
 */
package com.garnolix.android.cmkpy.ui.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.domain.Ticket;

public class NumberPickerDialogFragment extends DialogFragment implements View.OnClickListener {

    private NumberPicker mNumberPicker;
    private TextView mLabSelect;
    private TextView mLabMessage;
    private OnCountSelectedListener countSelectedListener;
    /**
     * With the 0 defaults the picker offers a single value, 0.
     */
    private int minNum = 0;
    private int maxNum = 0;
    private String message = null;
    /**
     * Stays null unless the ticket factory is used; onClick reads it to choose the callback.
     */
    private Ticket mTicket;

    public static NumberPickerDialogFragment newInstance(OnCountSelectedListener countSelectedListener, int minNum, int maxNum, String message) {
        NumberPickerDialogFragment npdf = new NumberPickerDialogFragment();
        npdf.countSelectedListener = countSelectedListener;
        npdf.minNum = minNum;
        npdf.maxNum = maxNum;
        npdf.message = message;
        return npdf;
    }

    public static NumberPickerDialogFragment newInstance(Ticket ticket, OnCountSelectedListener countSelectedListener, int minNum, int maxNum, String message) {
        NumberPickerDialogFragment npdf = new NumberPickerDialogFragment();
        npdf.countSelectedListener = countSelectedListener;
        npdf.minNum = minNum;
        npdf.maxNum = maxNum;
        npdf.message = message;
        npdf.mTicket = ticket;
        return npdf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_number_picker, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mNumberPicker = view.findViewById(R.id.numberPicker);
        mNumberPicker.setFocusable(false);
        mNumberPicker.setClickable(false);

        mLabMessage = view.findViewById(R.id.lab_select_message);
        mLabSelect = view.findViewById(R.id.lab_select_btn_ok);
        mLabSelect.setOnClickListener(this);

        // A null message leaves the label with whatever text the layout gives it.
        if (message != null) {
            mLabMessage.setText(message);
        }

        mNumberPicker.setMinValue(minNum);
        mNumberPicker.setMaxValue(maxNum);
    }

    /**
     * countSelectedListener must be non-null here. A ticket-carrying dialog gets the two-argument
     * callback, any other the one-argument one, so listeners implement both.
     */
    @Override
    public void onClick(View view) {
        if (mTicket != null) {
            countSelectedListener.onCountSelected(mNumberPicker.getValue(), mTicket);
        } else {
            countSelectedListener.onCountSelected(mNumberPicker.getValue());
        }
        dismiss();
    }

    public interface OnCountSelectedListener {
        void onCountSelected(int count, Ticket ticket);
        void onCountSelected(int count);
    }

}
