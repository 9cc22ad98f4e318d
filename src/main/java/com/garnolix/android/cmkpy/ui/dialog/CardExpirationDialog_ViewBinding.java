/*
 * Wires a CardExpirationDialog's views after its layout is inflated. The two text labels are
 * assigned to the dialog's fields, and both the continue label and the close image call the
 * dialog's onContinue, so closing acts the same as continuing. unbind reverses this and can run
 * only once.
 */
package com.garnolix.android.cmkpy.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.ui.views.TextView;

public class CardExpirationDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings are already gone.
   */
  private CardExpirationDialog target;

  private View view7f090169;

  private View view7f090115;

  @UiThread
  public CardExpirationDialog_ViewBinding(final CardExpirationDialog target, View source) {
    this.target = target;

    View view;
    target.mLabUsername = Utils.findRequiredViewAsType(source, R.id.lab_username, "field 'mLabUsername'", TextView.class);
    target.mLabExpDate = Utils.findRequiredViewAsType(source, R.id.lab_exp_date, "field 'mLabExpDate'", TextView.class);
    // findRequiredView throws if the layout lacks this id, and the quoted text appears in the
    // error message.
    view = Utils.findRequiredView(source, R.id.lab_continue, "method 'onContinue'");
    view7f090169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinue();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onContinue'");
    view7f090115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinue();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CardExpirationDialog target = this.target;
    // A second unbind call fails here instead of reaching the listener views that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabUsername = null;
    target.mLabExpDate = null;

    // Removing the listeners releases the anonymous classes that capture target.
    view7f090169.setOnClickListener(null);
    view7f090169 = null;
    view7f090115.setOnClickListener(null);
    view7f090115 = null;
  }
}
