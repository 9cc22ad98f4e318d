/*
 * Binds the fragment's promotions RecyclerView from the inflated layout, failing if the view is
 * missing, and clears that reference on unbind. A second unbind throws IllegalStateException.
 */
package com.garnolix.android.cmkpy.ui.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolix.android.cmkpy.R;

public class PromotionsTicketFragment_ViewBinding implements Unbinder {
  private PromotionsTicketFragment target;

  public PromotionsTicketFragment_ViewBinding(PromotionsTicketFragment target, View source) {
    this.target = target;

    target.mRecyclerItems = Utils.findRequiredViewAsType(source, R.id.recyclerview_promotions, "field 'mRecyclerItems'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PromotionsTicketFragment target = this.target;
    // The check comes before clearing, so a double unbind is reported rather than silently
    // ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerItems = null;
  }
}
