package com.garnolix.android.cmkpy.ui.views;

import android.content.Context;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * Date chip of the schedule screens; the screens style it when they build it.
 */
public class RadioButtonCMK extends AppCompatRadioButton {

    public RadioButtonCMK(Context context) {
        super(context);
    }
}
