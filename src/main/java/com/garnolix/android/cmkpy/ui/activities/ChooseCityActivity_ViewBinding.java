/*
 * Finds the search field and the city list by id and stores them in the activity, and unbind
 * clears them again. Binding hands the lookup to the parent binding first, and unbind clears the
 * parent last, so the base views outlive this class's own views on both paths.
 */
package com.garnolix.android.cmkpy.ui.activities;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.ui.activities.base.NewBaseActivity_ViewBinding;

public class ChooseCityActivity_ViewBinding extends NewBaseActivity_ViewBinding {
    private ChooseCityActivity target;

    public ChooseCityActivity_ViewBinding(ChooseCityActivity target) {
        // Uses the decor view as the search root, which needs the content view to be set first.
        this(target, target.getWindow().getDecorView());
    }

    public ChooseCityActivity_ViewBinding(ChooseCityActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each required lookup throws with the field name in its message when the id is absent or
        // the view has the wrong type, so a layout change shows up at bind time.
        target.mTxtSearch = Utils.findRequiredViewAsType(source, R.id.txt_search, "field 'mTxtSearch'", EditText.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_cities, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ChooseCityActivity target = this.target;
        // Clearing target before the views makes any repeated unbind fail instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtSearch = null;
        target.mRecyclerView = null;

        // Runs last, so the parent's views are released after this screen's own views.
        super.unbind();
    }
}
