/*
 * Binds HomeActivity's bottom navigation field and wires two image views to its onCardClicked and
 * onUserClick methods. It keeps references to those two views so that unbind can detach their
 * listeners. It has no superclass binding, so only these three views are handled.
 */
package com.garnolix.android.cmkpy.ui.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.garnolix.android.cmkpy.R;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  /**
   * Kept only so unbind can remove the click listeners.
   */
  private View imgEliteCardView;
  private View imgUserView;

  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    target.mBottomNav = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'mBottomNav'", BottomNavigationView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.img_elite_card, "method 'onCardClicked'");
    imgEliteCardView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks before passing a click on to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCardClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_user, "method 'onUserClick'");
    imgUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserClick();
      }
    });
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBottomNav = null;

    // The listeners are removed before the view references are dropped, so the views no longer
    // call into the released activity.
    imgEliteCardView.setOnClickListener(null);
    imgEliteCardView = null;
    imgUserView.setOnClickListener(null);
    imgUserView = null;
  }
}
