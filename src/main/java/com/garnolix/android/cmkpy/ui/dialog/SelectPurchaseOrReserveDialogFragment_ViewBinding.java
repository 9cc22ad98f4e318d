/*
 * Binds SelectPurchaseOrReserveDialogFragment's reserve label and not-reservation message to the
 * layout and wires three clicks: lab_reserve to onReserveClick, lab_buy to onBuyClick, and
 * lab_close to onCloseClicked. unbind nulls both fields and detaches the listeners, and it may run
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

public class SelectPurchaseOrReserveDialogFragment_ViewBinding implements Unbinder {
  private SelectPurchaseOrReserveDialogFragment target;

  private View view7f0901a7;

  private View view7f090152;

  private View view7f090115;

  @UiThread
  public SelectPurchaseOrReserveDialogFragment_ViewBinding(
      final SelectPurchaseOrReserveDialogFragment target, View source) {
    this.target = target;

    View view;
    // lab_reserve is both a field and a click target, so it is found once and then cast. The cast
    // throws if the view is not this TextView type.
    view = Utils.findRequiredView(source, R.id.lab_reserve, "field 'mLabReserve' and method 'onReserveClick'");
    target.mLabReserve = Utils.castView(view, R.id.lab_reserve, "field 'mLabReserve'", TextView.class);
    view7f0901a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReserveClick();
      }
    });
    // Required lookup: a missing textMsgNotReservation view fails binding instead of leaving the
    // field null.
    target.textMsgNotReservation = Utils.findRequiredViewAsType(source, R.id.textMsgNotReservation, "field 'textMsgNotReservation'", TextView.class);
    // lab_buy and lab_close are only click targets, so they are held just in the private view
    // fields that unbind later clears.
    view = Utils.findRequiredView(source, R.id.lab_buy, "method 'onBuyClick'");
    view7f090152 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.lab_close, "method 'onCloseClicked'");
    view7f090115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPurchaseOrReserveDialogFragment target = this.target;
    // Guards against a second unbind, which would otherwise null fields of a dialog that may have
    // been bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabReserve = null;
    target.textMsgNotReservation = null;

    view7f0901a7.setOnClickListener(null);
    view7f0901a7 = null;
    view7f090152.setOnClickListener(null);
    view7f090152 = null;
    view7f090115.setOnClickListener(null);
    view7f090115 = null;
  }
}
