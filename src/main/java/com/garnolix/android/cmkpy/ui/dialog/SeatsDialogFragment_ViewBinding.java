/*
 * Links SeatsDialogFragment's seats label to the layout and routes three clicks: lab_message to
 * onContinueClick, lab_next to onCloseClick, and lab_close to onCloseClicked. unbind clears the
 * field and removes the listeners once; a second call throws.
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

public class SeatsDialogFragment_ViewBinding implements Unbinder {
  private SeatsDialogFragment target;

  private View view7f090169;

  private View view7f090160;

  private View view7f090115;

  @UiThread
  public SeatsDialogFragment_ViewBinding(final SeatsDialogFragment target, View source) {
    this.target = target;

    View view;
    // Throws if lab_seats is absent or not this TextView type, so the dialog never runs with an
    // unset label.
    target.mLabSeats = Utils.findRequiredViewAsType(source, R.id.lab_seats, "field 'mLabSeats'", TextView.class);
    // The clickable views are looked up by id only, since the fragment keeps no field for them.
    view = Utils.findRequiredView(source, R.id.lab_message, "method 'onContinueClick'");
    view7f090169 = view;
    // The debouncing listener drops a repeated click that arrives before the first has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.lab_next, "method 'onCloseClick'");
    view7f090160 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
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
    SeatsDialogFragment target = this.target;
    // A cleared target means unbind already ran, so a second call fails here before touching
    // anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabSeats = null;

    view7f090169.setOnClickListener(null);
    view7f090169 = null;
    view7f090160.setOnClickListener(null);
    view7f090160 = null;
    view7f090115.setOnClickListener(null);
    view7f090115 = null;
  }
}
