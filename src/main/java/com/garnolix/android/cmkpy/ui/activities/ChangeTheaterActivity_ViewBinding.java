/*
 * Looks up the recycler view of the change-theater screen by id and stores it in the activity;
 * unbind clears it again. The parent binding handles the views shared with the base activity, and
 * it runs before this class's own lookup and after its own clearing.
 */
package com.garnolix.android.cmkpy.ui.activities;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.ui.activities.base.NewBaseActivity_ViewBinding;

public class ChangeTheaterActivity_ViewBinding extends NewBaseActivity_ViewBinding {
    private ChangeTheaterActivity target;

    public ChangeTheaterActivity_ViewBinding(ChangeTheaterActivity target) {
        // Searches the window's decor view, so the layout must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public ChangeTheaterActivity_ViewBinding(ChangeTheaterActivity target, View source) {
        super(target, source);

        this.target = target;

        // Fails at once with an exception naming mRecyclerView if recycler_cities is missing or is
        // not a RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_cities, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ChangeTheaterActivity target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;

        // The parent clears its views only after this class has cleared its own.
        super.unbind();
    }
}
