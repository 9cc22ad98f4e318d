/*
 * Finds the promotion image in a PromotionViewHolder's row by id, throwing if it is missing or is
 * not an ImageView, and unbind clears that reference.
 */
package com.garnolix.android.cmkpy.ui.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolix.android.cmkpy.R;

public class PromotionViewHolder_ViewBinding implements Unbinder {
  private PromotionViewHolder target;

  public PromotionViewHolder_ViewBinding(PromotionViewHolder target, View source) {
    this.target = target;

    target.imgPromotion = Utils.findRequiredViewAsType(source, R.id.img_promotion, "field 'imgPromotion'", ImageView.class);
  }

  @Override
  public void unbind() {
    PromotionViewHolder target = this.target;
    // unbind works only once: a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPromotion = null;
  }
}
