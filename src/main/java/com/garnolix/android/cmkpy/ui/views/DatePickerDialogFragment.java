/*
 * Shows a date-picker dialog built from a custom layout, pre-set from fragment arguments and
 * reporting the chosen date through a caller-supplied listener. onCreateView strips the window
 * title and inflates the layout; onViewCreated then reads the arguments, optionally hides the day
 * column, applies the date range and the initial date, and wires the Done and Close buttons. Done
 * hands year, month and day to the listener and dismisses; Close only dismisses.
 */
package com.garnolix.android.cmkpy.ui.views;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import com.garnolix.android.cmkpy.R;

import java.lang.reflect.Field;

public class DatePickerDialogFragment extends DialogFragment {

    private static final String TAG = DatePickerDialogFragment.class.getName();

    private DatePicker mDatePicker;
    private int day;
    private int month;
    private int year;
    private long minDate;
    private long maxDate;
    private DatePickerDialog.OnDateSetListener setDateListener;
    private DatePickerDialog.OnDateSetListener cancelDateListener;

    /**
     * Reads the picker only when Done is tapped, so the listener gets whatever is shown then.
     * setDateListener must have been called first, since no null check is made.
     */
    private View.OnClickListener setDate = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int _day = mDatePicker.getDayOfMonth();
            // DatePicker months run 0 to 11, so the listener receives 1 to 12: March arrives as 3.
            int _month = mDatePicker.getMonth() + 1;
            int _year = mDatePicker.getYear();
            setDateListener.onDateSet(mDatePicker, _year, _month, _day);
            dismiss();
        }
    };

    private View.OnClickListener cancelDate = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tapping outside the dialog leaves it open; the Close button dismisses it instead.
        getDialog().setCanceledOnTouchOutside(false);
        mDatePicker = view.findViewById(R.id.dlgDatePicker);
        if (getArguments() != null) {
            if (getArguments().getBoolean("HIDE_DAY_FIELD")) {
                // getDeclaredFields covers only the runtime class itself, so if it has neither
                // field name nothing is hidden. Any reflection failure is logged and the dialog
                // still shows every column.
                try {
                    // The day spinner is a private field of DatePicker, so it is hidden via reflection
                    Field fields[] = mDatePicker.getClass().getDeclaredFields();
                    for (Field field : fields) {
                        if (field.getName().equals("mDaySpinner") || field.getName().equals("mDayPicker")) {
                            field.setAccessible(true);
                            View dayPicker = (View) field.get(mDatePicker);
                            dayPicker.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "onViewCreated()", e);
                }
            }
            // Missing keys read as 0, so with no MIN_DATE the lower bound is the epoch. MONTH is
            // passed straight to updateDate and must be 0-based.
            day = getArguments().getInt("DAY");
            month = getArguments().getInt("MONTH");
            year = getArguments().getInt("YEAR");
            minDate = getArguments().getLong("MIN_DATE");
            maxDate = getArguments().getLong("MAX_DATE");
            // Add one day so the max date itself stays selectable
            maxDate += 86400000;
            mDatePicker.setMaxDate(maxDate);
            mDatePicker.setMinDate(minDate);
            // Set after the range so the picker clamps the initial date into it.
            mDatePicker.updateDate(year, month, day);

        }

        view.findViewById(R.id.dlgDatePickerBtnDone).setOnClickListener(setDate);
        view.findViewById(R.id.dlgDatePickerBtnClose).setOnClickListener(cancelDate);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.dialog_date_picker, container, false);
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        // A window feature has to be requested before the dialog's content is set, which is why
        // this runs while the view is being built.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        return mView;
    }

    public void setDateListener(DatePickerDialog.OnDateSetListener setDateListener) {
        this.setDateListener = setDateListener;
    }
}
