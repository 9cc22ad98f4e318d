/*
 * Connects the activity's card stack and empty-label fields to their layout views, and clears them
 * again on unbind.
 */
package com.garnolix.android.cmkpy.ui.activities;

import android.view.View;

import butterknife.internal.Utils;

import com.mutualmobile.cardstack.CardStackLayout;
import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.ui.activities.base.NewBaseActivity_ViewBinding;
import com.garnolix.android.cmkpy.ui.views.TextView;

public class MyReservesAndPurchasesActivity_ViewBinding extends NewBaseActivity_ViewBinding {
  private MyReservesAndPurchasesActivity target;

  public MyReservesAndPurchasesActivity_ViewBinding(MyReservesAndPurchasesActivity target) {
    // Without a given root view, the views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MyReservesAndPurchasesActivity_ViewBinding(MyReservesAndPurchasesActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // A missing view or a view of the wrong type fails here, and the error names the field.
    target.mCardStackLayout = Utils.findRequiredViewAsType(source, R.id.cardStack, "field 'mCardStackLayout'", CardStackLayout.class);
    target.mLabEmpty = Utils.findRequiredViewAsType(source, R.id.lab_empty, "field 'mLabEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    MyReservesAndPurchasesActivity target = this.target;
    // target is nulled on the first unbind, so a second unbind throws. The fields are cleared
    // before the base binding unbinds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCardStackLayout = null;
    target.mLabEmpty = null;

    super.unbind();
  }
}
