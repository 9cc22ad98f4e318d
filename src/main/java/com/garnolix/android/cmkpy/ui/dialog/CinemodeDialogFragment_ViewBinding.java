/*
 * Hooks a CinemodeDialogFragment's continue label to onContinueClick and its close image to
 * onCloseClick. Both views are kept so unbind can remove the listeners. No fields of the fragment
 * are assigned, so unbind only detaches listeners.
 */
package com.garnolix.android.cmkpy.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnolix.android.cmkpy.R;

public class CinemodeDialogFragment_ViewBinding implements Unbinder {
  private CinemodeDialogFragment target;

  private View view7f090169;

  private View view7f090115;

  @UiThread
  public CinemodeDialogFragment_ViewBinding(final CinemodeDialogFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.lab_continue, "method 'onContinueClick'");
    view7f090169 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before they reach the fragment.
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
    // target is cleared directly because no fragment fields need nulling; a second call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    // The stored views are needed because the fragment holds no references through which the
    // listeners could be removed.
    view7f090169.setOnClickListener(null);
    view7f090169 = null;
    view7f090115.setOnClickListener(null);
    view7f090115 = null;
  }
}
