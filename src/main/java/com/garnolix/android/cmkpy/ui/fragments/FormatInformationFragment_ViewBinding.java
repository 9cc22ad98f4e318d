/*
 * Fills the format information fragment's single image field from its layout and clears it again
 * on unbind.
 */
package com.garnolix.android.cmkpy.ui.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolix.android.cmkpy.R;

public class FormatInformationFragment_ViewBinding implements Unbinder {
  private FormatInformationFragment target;

  public FormatInformationFragment_ViewBinding(FormatInformationFragment target, View source) {
    this.target = target;

    // Fails at bind time if the layout has no img_information view or it is not an ImageView.
    target.mImgInformation = Utils.findRequiredViewAsType(source, R.id.img_information, "field 'mImgInformation'", ImageView.class);
  }

  @Override
  public void unbind() {
    FormatInformationFragment target = this.target;
    // A second unbind call throws because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgInformation = null;
  }
}
