/*
 * Binds WarningDialogFragment's image and message label and routes its btn_continue and btn_close
 * clicks to onContinueClick and onCloseClick through debouncing listeners. The button views are
 * stored in fields so unbind can later null the two fragment fields and detach both listeners.
 * unbind may run only once.
 */
package com.garnolix.android.cmkpy.ui.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.ui.views.TextView;

public class WarningDialogFragment_ViewBinding implements Unbinder {
    private WarningDialogFragment target;
    private View continueView;
    private View closeView;

    public WarningDialogFragment_ViewBinding(final WarningDialogFragment target, View source) {
        this.target = target;

        View view;
        target.mImg = Utils.findRequiredViewAsType(source, R.id.img, "field 'mImg'", ImageView.class);
        // The message field is bound to the lab_update_info id, so the layout must contain a
        // TextView with that id.
        target.mLabMessage = Utils.findRequiredViewAsType(source, R.id.lab_update_info, "field 'mLabMessage'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_continue, "method 'onContinueClick'");
        continueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onContinueClick();
            }
        });
        // The local view now holds the close button; the continue button stays reachable through
        // continueView.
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
        WarningDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target here makes any repeated unbind throw at the check above.
        this.target = null;

        target.mImg = null;
        target.mLabMessage = null;

        // Both listeners are removed so neither button keeps the fragment reachable.
        continueView.setOnClickListener(null);
        continueView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
