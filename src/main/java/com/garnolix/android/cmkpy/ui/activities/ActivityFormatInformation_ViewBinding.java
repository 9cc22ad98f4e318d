/*
 * Wires the format screen's description label and format image to their layout views by id, and
 * releases them on unbind. The one-argument constructor searches the whole window's decor view.
 * unbind clears both fields, then lets the parent binding release its own views.
 */
package com.garnolix.android.cmkpy.ui.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.ui.activities.base.NewBaseActivity_ViewBinding;
import com.garnolix.android.cmkpy.ui.views.TextView;

public class ActivityFormatInformation_ViewBinding extends NewBaseActivity_ViewBinding {
    private ActivityFormatInformation target;

    public ActivityFormatInformation_ViewBinding(ActivityFormatInformation target) {
        this(target, target.getWindow().getDecorView());
    }

    public ActivityFormatInformation_ViewBinding(ActivityFormatInformation target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, naming the field
        // in the message.
        target.mLabDescription = Utils.findRequiredViewAsType(source, R.id.lab_information, "field 'mLabDescription'", TextView.class);
        target.mImgFormat = Utils.findRequiredViewAsType(source, R.id.img_format, "field 'mImgFormat'", ImageView.class);
    }

    @Override
    public void unbind() {
        ActivityFormatInformation target = this.target;
        // Guards against a double unbind, since target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLabDescription = null;
        target.mImgFormat = null;

        super.unbind();
    }
}
