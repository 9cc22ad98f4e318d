/*
 * Connects a RecoverPasswordDialog to its inflated view. The constructor looks up the email field
 * and the send, cancel and close views by id; Utils throws if any is missing. Each clickable view
 * gets a DebouncingOnClickListener that forwards to the matching handler on the dialog. The three
 * views are kept so unbind can remove their listeners and drop the references. unbind also clears
 * the dialog's email field and throws on a second call.
 */
package com.garnolix.android.cmkpy.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.ui.widget.CustomFontEditText;

public class RecoverPasswordDialog_ViewBinding implements Unbinder {
  private RecoverPasswordDialog target;

  private View view7f0901b2;

  private View view7f090153;

  private View view7f090115;

  public RecoverPasswordDialog_ViewBinding(final RecoverPasswordDialog target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the exception message if the id is absent or the view has
    // another type.
    target.mTxtEmail = Utils.findRequiredViewAsType(source, R.id.txt_email, "field 'mTxtEmail'", CustomFontEditText.class);
    view = Utils.findRequiredView(source, R.id.lab_send, "method 'onSendClick'");
    view7f0901b2 = view;
    // The debouncing listener drops rapid repeat clicks, so one tap on Send starts one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.lab_cancel, "method 'onCancelClick'");
    view7f090153 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_close, "method 'onCloseClick'");
    view7f090115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    RecoverPasswordDialog target = this.target;
    // target is set to null right after this check, so a second unbind always throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtEmail = null;

    view7f0901b2.setOnClickListener(null);
    view7f0901b2 = null;
    view7f090153.setOnClickListener(null);
    view7f090153 = null;
    view7f090115.setOnClickListener(null);
    view7f090115 = null;
  }
}
