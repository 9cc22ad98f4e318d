/*
 * Fills the formats fragment's single list view from its layout and clears it again on unbind.
 */
package com.garnolix.android.cmkpy.ui.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolix.android.cmkpy.R;

public class FormatsFragment_ViewBinding implements Unbinder {
  private FormatsFragment target;

  public FormatsFragment_ViewBinding(FormatsFragment target, View source) {
    this.target = target;

    // Fails at bind time if the layout lacks recyclerview_promotions or it is not a RecyclerView.
    target.mRecyclerItems = Utils.findRequiredViewAsType(source, R.id.recyclerview_promotions, "field 'mRecyclerItems'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FormatsFragment target = this.target;
    // A second unbind call throws because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerItems = null;
  }
}
