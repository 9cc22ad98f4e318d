/*
 * Connects LostTariffSelectedDialog to its layout. It stores the message view on the dialog and
 * attaches debounced click listeners that forward the continue, cancel and close views to
 * onContinueSelected, onDismiss and onClose. unbind clears the field and the three listeners, and
 * it may be called only once.
 */
package com.garnolix.android.cmkpy.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.ui.views.TextView;

public class LostTariffSelectedDialog_ViewBinding implements Unbinder {
  private LostTariffSelectedDialog target;

  /**
   * The three view fields exist only so unbind can detach each listener later without another
   * lookup.
   */
  private View view2131296617;

  private View view2131296595;

  private View view2131296533;

  public LostTariffSelectedDialog_ViewBinding(final LostTariffSelectedDialog target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing from source, so the message view and all three
    // buttons must stay in the layout the dialog inflates.
    target.mLabMessage = Utils.findRequiredViewAsType(source, R.id.lab_message, "field 'mLabMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lab_continue, "method 'onContinueSelected'");
    view2131296617 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueSelected();
      }
    });
    view = Utils.findRequiredView(source, R.id.lab_cancel, "method 'onDismiss'");
    view2131296595 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDismiss();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_card_profile, "method 'onClose'");
    view2131296533 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
  }

  @Override
  public void unbind() {
    LostTariffSelectedDialog target = this.target;
    // A repeated unbind throws here, before it would try to detach listeners through fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabMessage = null;

    view2131296617.setOnClickListener(null);
    view2131296617 = null;
    view2131296595.setOnClickListener(null);
    view2131296595 = null;
    view2131296533.setOnClickListener(null);
    view2131296533 = null;
  }
}
