/*
 * Connects the tickets fragment to its layout. The constructor finds the required tickets recycler
 * and the children warning label by ID and assigns them to the fragment. unbind sets both fields
 * back to null.
 */
package com.garnolix.android.cmkpy.ui.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.ui.views.TextView;

public class TicketsFragment_ViewBinding implements Unbinder {
  private TicketsFragment target;

  @UiThread
  public TicketsFragment_ViewBinding(TicketsFragment target, View source) {
    this.target = target;

    target.mRecyclerTickets = Utils.findRequiredViewAsType(source, R.id.recycler_ticket, "field 'mRecyclerTickets'", RecyclerView.class);
    target.labelChildrenWaring = Utils.findRequiredViewAsType(source, R.id.labelChildrenWaring, "field 'labelChildrenWaring'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TicketsFragment target = this.target;
    // A repeated unbind call is rejected because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerTickets = null;
    target.labelChildrenWaring = null;
  }
}
