/*
 * Looks up the format image of a FormatsAdapter row by id and assigns it to the holder. unbind
 * sets that field back to null.
 */
package com.garnolix.android.cmkpy.ui.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolix.android.cmkpy.R;

public class FormatsAdapter$formatsViewHolder_ViewBinding implements Unbinder {
  private FormatsAdapter.formatsViewHolder target;

  public FormatsAdapter$formatsViewHolder_ViewBinding(FormatsAdapter.formatsViewHolder target,
      View source) {
    this.target = target;

    target.mImgFormat = Utils.findRequiredViewAsType(source, R.id.img_promotion, "field 'mImgFormat'", ImageView.class);
  }

  @Override
  public void unbind() {
    FormatsAdapter.formatsViewHolder target = this.target;
    // Clearing the target first marks the binding as used, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgFormat = null;
  }
}
