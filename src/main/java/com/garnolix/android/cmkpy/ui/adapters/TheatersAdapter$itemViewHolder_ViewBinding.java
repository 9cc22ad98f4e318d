/*
 * Binds a TheatersAdapter.itemViewHolder to its row view. It finds the theater name label, the
 * clickable row container and the favourite star image by id and stores them in the holder. unbind
 * clears those three fields and the target reference, and calling it a second time throws
 * IllegalStateException.
 */
package com.garnolix.android.cmkpy.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.ui.views.TextViewLight;

public class TheatersAdapter$itemViewHolder_ViewBinding implements Unbinder {
  private TheatersAdapter.itemViewHolder target;

  public TheatersAdapter$itemViewHolder_ViewBinding(TheatersAdapter.itemViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with a message naming the field if the id is missing or the view is not of
    // the expected type.
    target.mLabTitle = Utils.findRequiredViewAsType(source, R.id.lab_theater_name, "field 'mLabTitle'", TextViewLight.class);
    target.mItem = Utils.findRequiredViewAsType(source, R.id.item_theater, "field 'mItem'", LinearLayout.class);
    target.mImgFav = Utils.findRequiredViewAsType(source, R.id.img_fav, "field 'mImgFav'", ImageView.class);
  }

  @Override
  public void unbind() {
    TheatersAdapter.itemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabTitle = null;
    target.mItem = null;
    target.mImgFav = null;
  }
}
