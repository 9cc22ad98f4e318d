/*
 * Binds ServerErrorDialog's message and retry labels to the layout and routes clicks on lab_retry
 * to onRetryClick and on lab_close to onImageClose. unbind clears both fields and listeners, and a
 * second call throws.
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

public class ServerErrorDialog_ViewBinding implements Unbinder {
  private ServerErrorDialog target;

  private View view7f0901a8;

  private View view7f090115;

  @UiThread
  public ServerErrorDialog_ViewBinding(final ServerErrorDialog target, View source) {
    this.target = target;

    View view;
    target.mLabMessage = Utils.findRequiredViewAsType(source, R.id.lab_message, "field 'mLabMessage'", TextView.class);
    // lab_retry serves as both field and click target: it is found once, then cast to TextView,
    // and the cast throws on a type mismatch.
    view = Utils.findRequiredView(source, R.id.lab_retry, "field 'mLabRetry' and method 'onRetryClick'");
    target.mLabRetry = Utils.castView(view, R.id.lab_retry, "field 'mLabRetry'", TextView.class);
    view7f0901a8 = view;
    // Debounced, so a quick double tap on retry does not call onRetryClick twice before the first
    // click is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.lab_close, "method 'onImageClose'");
    view7f090115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ServerErrorDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the bindings as released; the field and listener cleanup below
    // then runs exactly once.
    this.target = null;

    target.mLabMessage = null;
    target.mLabRetry = null;

    view7f0901a8.setOnClickListener(null);
    view7f0901a8 = null;
    view7f090115.setOnClickListener(null);
    view7f090115 = null;
  }
}
