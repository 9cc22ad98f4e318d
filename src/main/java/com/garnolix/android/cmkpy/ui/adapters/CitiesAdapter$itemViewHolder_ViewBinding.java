/*
 * Binds the city name label and the clickable row panel of a CitiesAdapter row holder by view id
 * from the row view, failing if either id is missing. unbind nulls both fields, and a second
 * unbind throws because the stored target is already cleared.
 */
package com.garnolix.android.cmkpy.ui.adapters;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.ui.views.TextViewLight;

public class CitiesAdapter$itemViewHolder_ViewBinding implements Unbinder {
  private CitiesAdapter.itemViewHolder target;

  public CitiesAdapter$itemViewHolder_ViewBinding(CitiesAdapter.itemViewHolder target,
      View source) {
    this.target = target;

    target.mLabTitle = Utils.findRequiredViewAsType(source, R.id.lab_city_name, "field 'mLabTitle'", TextViewLight.class);
    target.mPanelCity = Utils.findRequiredViewAsType(source, R.id.panel_city, "field 'mPanelCity'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CitiesAdapter.itemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabTitle = null;
    target.mPanelCity = null;
  }
}
