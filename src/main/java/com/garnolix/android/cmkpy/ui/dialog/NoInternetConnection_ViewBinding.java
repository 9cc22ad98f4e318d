/*
 * Forwards clicks on the retry view to onRetryClick and on the close view to onImageClose of a
 * NoInternetConnection through debounced listeners, and stores no fields on it. unbind detaches
 * both listeners and throws IllegalStateException on a second call.
 */
package com.garnolix.android.cmkpy.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnolix.android.cmkpy.R;

public class NoInternetConnection_ViewBinding implements Unbinder {
  private NoInternetConnection target;

  private View view2131296680;

  private View view2131296533;

  public NoInternetConnection_ViewBinding(final NoInternetConnection target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing from source, so the bound layout must contain both
    // views.
    view = Utils.findRequiredView(source, R.id.lab_retry, "method 'onRetryClick'");
    view2131296680 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_card_profile, "method 'onImageClose'");
    view2131296533 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageClose();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    // Removing the listeners drops the references the anonymous classes hold to the target.
    view2131296680.setOnClickListener(null);
    view2131296680 = null;
    view2131296533.setOnClickListener(null);
    view2131296533 = null;
  }
}
