/*
 * Wires InfoDialogFragment to its inflated layout. The constructor looks up the message label and
 * the close icon, stores them in the fragment's fields, and routes clicks on the close icon and
 * the accept button to onCloseClick and onContinueClick. unbind reverses this by clearing the
 * fields and listeners, and it may be called only once.
 */
package com.garnolix.android.cmkpy.ui.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.ui.views.TextView;

public class InfoDialogFragment_ViewBinding implements Unbinder {
  private InfoDialogFragment target;

  /**
   * Kept so unbind can detach the click listeners; one holds the close icon and the other the
   * accept button.
   */
  private View view7f0c00fa;

  private View view7f0c00e9;

  public InfoDialogFragment_ViewBinding(final InfoDialogFragment target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw if the id is absent from the layout, naming the field or
    // method in the message.
    target.mLabMessage = Utils.findRequiredViewAsType(source, R.id.lab_update_info, "field 'mLabMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_close, "field 'mImgClose' and method 'onCloseClick'");
    target.mImgClose = Utils.castView(view, R.id.img_close, "field 'mImgClose'", ImageView.class);
    view7f0c00fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_accept, "method 'onContinueClick'");
    view7f0c00e9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueClick();
      }
    });
  }

  @Override
  public void unbind() {
    InfoDialogFragment target = this.target;
    // Clearing target marks the binding as released, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabMessage = null;
    target.mImgClose = null;

    view7f0c00fa.setOnClickListener(null);
    view7f0c00fa = null;
    view7f0c00e9.setOnClickListener(null);
    view7f0c00e9 = null;
  }
}
