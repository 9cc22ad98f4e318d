/*
 * Binds the policy screen's WebView field to its layout view and releases it on unbind, after
 * which the parent binding releases the rest.
 */
package com.garnolix.android.cmkpy.ui.activities;

import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.ui.activities.base.NewBaseActivity_ViewBinding;

public class ActivityPolicyDataManagement_ViewBinding extends NewBaseActivity_ViewBinding {
    private ActivityPolicyDataManagement target;

    public ActivityPolicyDataManagement_ViewBinding(ActivityPolicyDataManagement target) {
        this(target, target.getWindow().getDecorView());
    }

    public ActivityPolicyDataManagement_ViewBinding(ActivityPolicyDataManagement target, View source) {
        super(target, source);

        this.target = target;

        // Throws, naming mLabContent, if the layout lacks webview_content or that view is not a
        // WebView.
        target.mLabContent = Utils.findRequiredViewAsType(source, R.id.webview_content, "field 'mLabContent'", WebView.class);
    }

    @Override
    public void unbind() {
        ActivityPolicyDataManagement target = this.target;
        // unbind is one-shot: the nulled target makes a second call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLabContent = null;

        super.unbind();
    }
}
