/*
 * Binds the favorite-theaters RecyclerView field to its layout view and clears it on unbind,
 * before the parent binding releases its own views.
 */
package com.garnolix.android.cmkpy.ui.activities;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.ui.activities.base.NewBaseActivity_ViewBinding;

public class ChangeFavTheaterActivity_ViewBinding extends NewBaseActivity_ViewBinding {
    private ChangeFavTheaterActivity target;

    public ChangeFavTheaterActivity_ViewBinding(ChangeFavTheaterActivity target) {
        // Uses the window's decor view as the search root for lookups.
        this(target, target.getWindow().getDecorView());
    }

    public ChangeFavTheaterActivity_ViewBinding(ChangeFavTheaterActivity target, View source) {
        super(target, source);

        this.target = target;

        // Throws, naming mRecyclerTheaters, when recycler_theaters is missing or is not a
        // RecyclerView.
        target.mRecyclerTheaters = Utils.findRequiredViewAsType(source, R.id.recycler_theaters, "field 'mRecyclerTheaters'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ChangeFavTheaterActivity target = this.target;
        // The nulled target turns a repeated unbind into an IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerTheaters = null;

        super.unbind();
    }
}
