/*
 * ButterKnife binding for the product detail screen: the super call binds the base activity's
 * views first, then this class assigns the conditions label, title label and image view by ID.
 * unbind clears these three fields before delegating to the base unbind, and a second call throws
 * because target is already null.
 */
package com.garnolix.android.cmkpy.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.ui.activities.base.NewBaseActivity_ViewBinding;

public class DetailProductActivity_ViewBinding extends NewBaseActivity_ViewBinding {
  private DetailProductActivity target;

  public DetailProductActivity_ViewBinding(DetailProductActivity target) {
    // Without an explicit root view, lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public DetailProductActivity_ViewBinding(DetailProductActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mLabConditions = Utils.findRequiredViewAsType(source, R.id.lab_conditions, "field 'mLabConditions'", TextView.class);
    target.mLabTitle = Utils.findRequiredViewAsType(source, R.id.lab_title_conditions, "field 'mLabTitle'", TextView.class);
    target.mImgPromotion = Utils.findRequiredViewAsType(source, R.id.img_promotion, "field 'mImgPromotion'", ImageView.class);
  }

  @Override
  public void unbind() {
    DetailProductActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabConditions = null;
    target.mLabTitle = null;
    target.mImgPromotion = null;

    super.unbind();
  }
}
