/*
 * Finds the promotion image and name label in a ProductViewHolder's row by id, failing if either
 * is missing or has a different type, and unbind clears them.
 */
package com.garnolix.android.cmkpy.ui.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.ui.views.TextView;

public class ProductViewHolder_ViewBinding implements Unbinder {
  private ProductViewHolder target;

  public ProductViewHolder_ViewBinding(ProductViewHolder target, View source) {
    this.target = target;

    target.imgPromotion = Utils.findRequiredViewAsType(source, R.id.img_promotion, "field 'imgPromotion'", ImageView.class);
    target.mLabName = Utils.findRequiredViewAsType(source, R.id.lab_name, "field 'mLabName'", TextView.class);
  }

  @Override
  public void unbind() {
    ProductViewHolder target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only these two view fields are released; the stored promotion and the listener stay set.
    target.imgPromotion = null;
    target.mLabName = null;
  }
}
