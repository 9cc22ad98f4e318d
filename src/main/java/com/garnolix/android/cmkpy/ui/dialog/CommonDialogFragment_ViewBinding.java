/*
 * Binds CommonDialogFragment's image and two labels to its fields, and routes clicks from the
 * close label, continue label and close image to the fragment's handlers. Each clickable view is
 * kept in a field so unbind can remove its listener after nulling the fragment's view fields. A
 * second unbind throws IllegalStateException.
 */
package com.garnolix.android.cmkpy.ui.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.ui.views.TextView;

public class CommonDialogFragment_ViewBinding implements Unbinder {
  private CommonDialogFragment target;

  private View view7f090160;

  private View view7f090169;

  private View view7f090115;

  @UiThread
  public CommonDialogFragment_ViewBinding(final CommonDialogFragment target, View source) {
    this.target = target;

    View view;
    target.mImgDialog = Utils.findRequiredViewAsType(source, R.id.img_dialog, "field 'mImgDialog'", ImageView.class);
    // One lookup serves both the field and the click method, so the quoted description names both
    // in any failure message.
    view = Utils.findRequiredView(source, R.id.lab_close, "field 'mLabClose' and method 'onCloseClick'");
    // castView throws if the view found is not this app's TextView class.
    target.mLabClose = Utils.castView(view, R.id.lab_close, "field 'mLabClose'", TextView.class);
    view7f090160 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.lab_continue, "field 'mLabContinue' and method 'onContinueClick'");
    target.mLabContinue = Utils.castView(view, R.id.lab_continue, "field 'mLabContinue'", TextView.class);
    view7f090169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueClick();
      }
    });
    // The fragment has no field for img_close, so only its listener is set and the view kept.
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onCloseClicked'");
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
    // The local copy keeps access to the fragment after this.target is cleared, so its view fields
    // can still be set to null.
    CommonDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgDialog = null;
    target.mLabClose = null;
    target.mLabContinue = null;

    // Listeners are removed from the stored views rather than through the fragment fields just
    // nulled above.
    view7f090160.setOnClickListener(null);
    view7f090160 = null;
    view7f090169.setOnClickListener(null);
    view7f090169 = null;
    view7f090115.setOnClickListener(null);
    view7f090115 = null;
  }
}
