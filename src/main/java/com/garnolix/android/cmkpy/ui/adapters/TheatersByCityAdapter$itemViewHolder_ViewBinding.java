/*
 * Binds a TheatersByCityAdapter.itemViewHolder to its row view. Seven views (the title, phone,
 * distance and address labels, the clickable panel, and the favourite and theater images) are
 * looked up by id, checked against their expected types and stored in the holder. No click
 * listeners are set here, since the adapter attaches them on each bind. unbind drops the target
 * reference and sets every field to null, and a second call throws IllegalStateException.
 */
package com.garnolix.android.cmkpy.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.ui.views.TextView;

public class TheatersByCityAdapter$itemViewHolder_ViewBinding implements Unbinder {
  private TheatersByCityAdapter.itemViewHolder target;

  public TheatersByCityAdapter$itemViewHolder_ViewBinding(TheatersByCityAdapter.itemViewHolder target,
      View source) {
    this.target = target;

    // The view with this id must be an instance of the ui.views TextView class, or the typed
    // lookup throws.
    target.mLabTitle = Utils.findRequiredViewAsType(source, R.id.lab_title, "field 'mLabTitle'", TextView.class);
    target.mPanelTheater = Utils.findRequiredViewAsType(source, R.id.panel_theater, "field 'mPanelTheater'", LinearLayout.class);
    target.mLabPhone = Utils.findRequiredViewAsType(source, R.id.lab_phone, "field 'mLabPhone'", TextView.class);
    target.mLabDistance = Utils.findRequiredViewAsType(source, R.id.lab_distance, "field 'mLabDistance'", TextView.class);
    target.mLabAddress = Utils.findRequiredViewAsType(source, R.id.lab_address, "field 'mLabAddress'", TextView.class);
    target.mImgFav = Utils.findRequiredViewAsType(source, R.id.img_fav, "field 'mImgFav'", ImageView.class);
    target.mImgTheater = Utils.findRequiredViewAsType(source, R.id.img_theater, "field 'mImgTheater'", ImageView.class);
  }

  @Override
  public void unbind() {
    TheatersByCityAdapter.itemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabTitle = null;
    target.mPanelTheater = null;
    target.mLabPhone = null;
    target.mLabDistance = null;
    target.mLabAddress = null;
    target.mImgFav = null;
    target.mImgTheater = null;
  }
}
