/*
 * Stores the format image, the tab strip and the pager of the format-detail screen in the
 * activity, and clears all three on unbind. The constructor calls the parent binding before its
 * own lookups, and unbind runs it after its own clearing. The tab strip and the pager come from
 * one layout, which leaves wiring them together to the activity.
 */
package com.garnolix.android.cmkpy.ui.activities;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.ui.activities.base.NewBaseActivity_ViewBinding;

public class FormatDetailActivity_ViewBinding extends NewBaseActivity_ViewBinding {
    private FormatDetailActivity target;

    public FormatDetailActivity_ViewBinding(FormatDetailActivity target) {
        // Binds against the decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    public FormatDetailActivity_ViewBinding(FormatDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        // The three lookups run in order, and the first missing or mistyped view throws, naming
        // its field in the message.
        target.mImgFormat = Utils.findRequiredViewAsType(source, R.id.img_format, "field 'mImgFormat'", ImageView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_format, "field 'tabLayout'", TabLayout.class);
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        FormatDetailActivity target = this.target;
        // The target is set to null before the fields, so a second unbind throws rather than
        // clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImgFormat = null;
        target.tabLayout = null;
        target.pager = null;

        // The parent is unbound last, mirroring the constructor, where it was bound first.
        super.unbind();
    }
}
