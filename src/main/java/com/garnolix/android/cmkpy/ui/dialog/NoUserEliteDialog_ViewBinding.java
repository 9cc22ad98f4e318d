/*
 * Connects NoUserEliteDialog to its layout. It stores the value view in mLabCardValue and forwards
 * clicks on the cancel view to onContinue and on the register view to onRegister through debounced
 * listeners. unbind clears the field and both listeners, and only once.
 */
package com.garnolix.android.cmkpy.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.ui.views.TextView;

public class NoUserEliteDialog_ViewBinding implements Unbinder {
  private NoUserEliteDialog target;

  private View view2131296595;

  private View view2131296678;

  public NoUserEliteDialog_ViewBinding(final NoUserEliteDialog target, View source) {
    this.target = target;

    View view;
    target.mLabCardValue = Utils.findRequiredViewAsType(source, R.id.lab_value, "field 'mLabCardValue'", TextView.class);
    // The cancel id is routed to onContinue, so the layout id and the handler name differ; a
    // change on either side has to keep this mapping.
    view = Utils.findRequiredView(source, R.id.lab_cancel, "method 'onContinue'");
    view2131296595 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinue();
      }
    });
    view = Utils.findRequiredView(source, R.id.lab_register, "method 'onRegister'");
    view2131296678 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegister();
      }
    });
  }

  @Override
  public void unbind() {
    NoUserEliteDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the dialog must not read mLabCardValue, because the field no longer refers to the
    // view.
    target.mLabCardValue = null;

    view2131296595.setOnClickListener(null);
    view2131296595 = null;
    view2131296678.setOnClickListener(null);
    view2131296678 = null;
  }
}
