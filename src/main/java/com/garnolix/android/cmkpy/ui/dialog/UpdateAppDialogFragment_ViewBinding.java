/*
 * Routes UpdateAppDialogFragment's btn_close clicks to CloseDialog through a debouncing listener,
 * keeping the button so unbind can detach it. No fragment fields are assigned, so unbind only
 * removes the listener and throws if called twice.
 */
package com.garnolix.android.cmkpy.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnolix.android.cmkpy.R;

public class UpdateAppDialogFragment_ViewBinding implements Unbinder {
    private UpdateAppDialogFragment target;
    private View closeView;

    public UpdateAppDialogFragment_ViewBinding(final UpdateAppDialogFragment target, View source) {
        this.target = target;

        View view;
        // The layout must contain btn_close, or this lookup throws.
        view = Utils.findRequiredView(source, R.id.btn_close, "method 'CloseDialog'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.CloseDialog();
            }
        });
    }

    @Override
    public void unbind() {
        UpdateAppDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // After this, a second unbind hits the null check and throws.
        this.target = null;

        closeView.setOnClickListener(null);
        closeView = null;
    }
}
