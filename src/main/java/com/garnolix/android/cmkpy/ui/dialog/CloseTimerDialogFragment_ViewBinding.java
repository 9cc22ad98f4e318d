/*
 * Hooks a CloseTimerDialogFragment's continue label to onContinueClick and its close image to
 * onCloseClick. Both views are kept so unbind can remove the listeners. No fragment fields are
 * assigned, so unbind only detaches listeners.
 */
package com.garnolix.android.cmkpy.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnolix.android.cmkpy.R;

public class CloseTimerDialogFragment_ViewBinding implements Unbinder {
  private CloseTimerDialogFragment target;

  private View view7f090169;

  private View view7f090115;

  @UiThread
  public CloseTimerDialogFragment_ViewBinding(final CloseTimerDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if lab_continue is missing, quoting the bound method in the message.
    view = Utils.findRequiredView(source, R.id.lab_continue, "method 'onContinueClick'");
    view7f090169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onCloseClick'");
    view7f090115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws here, before the view fields, which are already null, are touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    // Clearing each listener drops the anonymous class that captures the fragment.
    view7f090169.setOnClickListener(null);
    view7f090169 = null;
    view7f090115.setOnClickListener(null);
    view7f090115 = null;
  }
}
