/*
 * Binds the lab_message text view to SceneThreeFragment.mLabMessage, failing if the layout lacks
 * it, and nulls it on unbind.
 */
package com.garnolix.android.cmkpy.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.ui.views.TextView;

public class SceneThreeFragment_ViewBinding implements Unbinder {

  private SceneThreeFragment target;

  public SceneThreeFragment_ViewBinding(SceneThreeFragment target, View source) {
    this.target = target;

    target.mLabMessage = Utils.findRequiredViewAsType(source, R.id.lab_message, "field 'mLabMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    SceneThreeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw rather than null the field twice.
    this.target = null;

    target.mLabMessage = null;
  }
}
