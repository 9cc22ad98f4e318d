/*
 * Connects the large alert dialog's close image to its onCloseClick, and keeps the view so unbind
 * can detach the listener. unbind clears the target first and throws IllegalStateException if
 * called a second time.
 */
package com.garnolix.android.cmkpy.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnolix.android.cmkpy.R;

public class CinemarkAlertDialogFragmentLarge_ViewBinding implements Unbinder {
  private CinemarkAlertDialogFragmentLarge target;

  /**
   * Holds the img_close view found in the constructor; unbind clears it after removing the
   * listener.
   */
  private View view7f090115;

  @UiThread
  public CinemarkAlertDialogFragmentLarge_ViewBinding(final CinemarkAlertDialogFragmentLarge target,
      View source) {
    this.target = target;

    View view;
    // Throws if source contains no view with the img_close id, naming onCloseClick in the message.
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
    CinemarkAlertDialogFragmentLarge target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view7f090115.setOnClickListener(null);
    view7f090115 = null;
  }
}
