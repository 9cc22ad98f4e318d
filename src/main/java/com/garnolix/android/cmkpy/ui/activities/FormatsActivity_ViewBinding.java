/*
 * Binds and releases FormatsActivity's RecyclerView field on top of the base activity's bindings;
 * the one-argument constructor searches the window's decor view.
 */
package com.garnolix.android.cmkpy.ui.activities;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.ui.activities.base.NewBaseActivity_ViewBinding;

public class FormatsActivity_ViewBinding extends NewBaseActivity_ViewBinding {
  private FormatsActivity target;

  public FormatsActivity_ViewBinding(FormatsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FormatsActivity_ViewBinding(FormatsActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerItems = Utils.findRequiredViewAsType(source, R.id.recyclerview_promotions, "field 'mRecyclerItems'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FormatsActivity target = this.target;
    // A second unbind throws, because target is cleared first. The subclass field is nulled before
    // super.unbind clears the base fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerItems = null;

    super.unbind();
  }
}
