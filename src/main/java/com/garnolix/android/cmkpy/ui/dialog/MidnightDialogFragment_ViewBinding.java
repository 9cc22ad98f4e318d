/*
 * Attaches debounced click listeners that forward the continue view to onContinueClick and the
 * close view to onCloseClick of a MidnightDialogFragment; no fields of the fragment are set.
 * unbind detaches both listeners and throws if it is called a second time.
 */
package com.garnolix.android.cmkpy.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnolix.android.cmkpy.R;

public class MidnightDialogFragment_ViewBinding implements Unbinder {
  private MidnightDialogFragment target;

  private View view2131296617;

  private View view2131296533;

  public MidnightDialogFragment_ViewBinding(final MidnightDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if either id is missing from source, so both views must exist in the
    // bound layout.
    view = Utils.findRequiredView(source, R.id.lab_continue, "method 'onContinueClick'");
    view2131296617 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_card_profile, "method 'onCloseClick'");
    view2131296533 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    // target is cleared in place here because there are no fragment fields to null afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    view2131296617.setOnClickListener(null);
    view2131296617 = null;
    view2131296533.setOnClickListener(null);
    view2131296533 = null;
  }
}
