/*
 * Binds ProductsActivity's recycler field to the view with id recyclerview_promotions after the
 * parent binding runs, and clears it on unbind. The one-argument constructor searches the window's
 * decor view, and the lookup throws if the view is missing or of another type.
 */
package com.garnolix.android.cmkpy.ui.activities;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.ui.activities.base.NewBaseActivity_ViewBinding;

public class ProductsActivity_ViewBinding extends NewBaseActivity_ViewBinding {
  private ProductsActivity target;

  public ProductsActivity_ViewBinding(ProductsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProductsActivity_ViewBinding(ProductsActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerItems = Utils.findRequiredViewAsType(source, R.id.recyclerview_promotions, "field 'mRecyclerItems'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ProductsActivity target = this.target;
    // Nulling target on the first call makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerItems = null;

    super.unbind();
  }
}
