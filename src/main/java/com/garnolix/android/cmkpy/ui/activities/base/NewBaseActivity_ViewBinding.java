/*
 * ButterKnife binding for the base activity's two toolbar views: the constructor finds both under
 * the given root and assigns them, and unbind clears them again, and can do so only once.
 */
package com.garnolix.android.cmkpy.ui.activities.base;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolix.android.cmkpy.R;

public class NewBaseActivity_ViewBinding implements Unbinder {
  private NewBaseActivity target;

  @UiThread
  public NewBaseActivity_ViewBinding(NewBaseActivity target) {
    // With no root given, the activity window's decor view is searched, which covers the whole
    // inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewBaseActivity_ViewBinding(NewBaseActivity target, View source) {
    this.target = target;

    // The required lookup fails if the id is missing or the view is not of the stated type, and
    // names the field in its message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewBaseActivity target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mToolbarTitle = null;
  }
}
