/*
 * Binds the eight view fields of a FavTheatersAdapter theater row holder: four text labels, the
 * favorite star, the clickable panel, the theater image and the progress spinner. Each is found by
 * view id in the row view and cast to its widget type, and a missing id makes construction fail.
 * unbind nulls every field and throws if called again after the target has been cleared.
 */
package com.garnolix.android.cmkpy.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.ui.views.TextView;

public class FavTheatersAdapter$itemViewHolder_ViewBinding implements Unbinder {
  private FavTheatersAdapter.itemViewHolder target;

  public FavTheatersAdapter$itemViewHolder_ViewBinding(FavTheatersAdapter.itemViewHolder target,
      View source) {
    this.target = target;

    target.mLabTitle = Utils.findRequiredViewAsType(source, R.id.lab_theater, "field 'mLabTitle'", TextView.class);
    target.mLabPhone = Utils.findRequiredViewAsType(source, R.id.lab_phone, "field 'mLabPhone'", TextView.class);
    target.mLabDistance = Utils.findRequiredViewAsType(source, R.id.lab_distance, "field 'mLabDistance'", TextView.class);
    target.mLabAddress = Utils.findRequiredViewAsType(source, R.id.lab_address, "field 'mLabAddress'", TextView.class);
    target.mImgFav = Utils.findRequiredViewAsType(source, R.id.img_fav, "field 'mImgFav'", ImageView.class);
    target.mPanel = Utils.findRequiredViewAsType(source, R.id.panel_theater, "field 'mPanel'", LinearLayout.class);
    target.mImgTheater = Utils.findRequiredViewAsType(source, R.id.img_theater, "field 'mImgTheater'", ImageView.class);
    target.progressLoading = Utils.findRequiredViewAsType(source, R.id.progress_loading, "field 'progressLoading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    FavTheatersAdapter.itemViewHolder target = this.target;
    // The cleared target field marks the binding as released, so unbind can run only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabTitle = null;
    target.mLabPhone = null;
    target.mLabDistance = null;
    target.mLabAddress = null;
    target.mImgFav = null;
    target.mPanel = null;
    target.mImgTheater = null;
    target.progressLoading = null;
  }
}
