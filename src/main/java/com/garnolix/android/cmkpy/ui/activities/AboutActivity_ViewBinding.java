/*
 * Connects AboutActivity's version label and link label to its layout and tears those connections
 * down again. The constructor looks up each view by id and fails fast if one is missing, and the
 * link gets a debouncing listener that calls openUrl. unbind reverses each step and may run only
 * once.
 */
package com.garnolix.android.cmkpy.ui.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.ui.activities.base.NewBaseActivity_ViewBinding;
import com.garnolix.android.cmkpy.ui.views.TextView;

public class AboutActivity_ViewBinding extends NewBaseActivity_ViewBinding {
    private AboutActivity target;

    /**
     * Kept so unbind can detach the click listener from the link view.
     */
    private View view7f0901dc;

    public AboutActivity_ViewBinding(AboutActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.mLabVersion = Utils.findRequiredViewAsType(source, R.id.lab_version, "field 'mLabVersion'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lab_url, "method 'openUrl'");
        view7f0901dc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openUrl();
            }
        });
    }

    @Override
    public void unbind() {
        AboutActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLabVersion = null;

        view7f0901dc.setOnClickListener(null);
        view7f0901dc = null;

        super.unbind();
    }
}
