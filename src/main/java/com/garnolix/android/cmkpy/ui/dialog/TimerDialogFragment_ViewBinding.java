/*
 * Binds TimerDialogFragment's mLabTime label and gives its continue and close buttons debouncing
 * listeners that call onContinueClick and onCloseClick. Both buttons are kept in fields so unbind
 * can clear the label and detach both listeners. A second unbind throws IllegalStateException.
 */
package com.garnolix.android.cmkpy.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.ui.views.TextView;

public class TimerDialogFragment_ViewBinding implements Unbinder {
    private TimerDialogFragment target;
    private View continueView;
    private View closeView;

    public TimerDialogFragment_ViewBinding(final TimerDialogFragment target, View source) {
        this.target = target;

        View view;
        target.mLabTime = Utils.findRequiredViewAsType(source, R.id.lab_time, "field 'mLabTime'", TextView.class);
        // The local view is reused for each button, while the field keeps this one for unbind;
        // lookup throws if btn_continue is absent.
        view = Utils.findRequiredView(source, R.id.btn_continue, "method 'onContinueClick'");
        continueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onContinueClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_close, "method 'onCloseClick'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseClick();
            }
        });
    }

    @Override
    public void unbind() {
        TimerDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what makes a repeated unbind fail at the check above.
        this.target = null;

        target.mLabTime = null;

        // Detaching both listeners stops the buttons from calling back into a fragment whose label
        // has been nulled.
        continueView.setOnClickListener(null);
        continueView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
