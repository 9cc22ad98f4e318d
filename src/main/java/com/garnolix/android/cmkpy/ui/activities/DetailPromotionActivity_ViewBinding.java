/*
 * Connects DetailPromotionActivity's five view fields to views in its layout and clears them
 * again. The one-argument constructor searches the window's decor view. The two-argument one lets
 * NewBaseActivity_ViewBinding bind the base fields first, then looks up each id with
 * findRequiredViewAsType, which throws if a view is missing or has the wrong type.
 */
package com.garnolix.android.cmkpy.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.ui.activities.base.NewBaseActivity_ViewBinding;

public class DetailPromotionActivity_ViewBinding extends NewBaseActivity_ViewBinding {
  private DetailPromotionActivity target;

  public DetailPromotionActivity_ViewBinding(DetailPromotionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DetailPromotionActivity_ViewBinding(DetailPromotionActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mLabDates = Utils.findRequiredViewAsType(source, R.id.lab_dates, "field 'mLabDates'", TextView.class);
    target.mLabConditions = Utils.findRequiredViewAsType(source, R.id.lab_conditions, "field 'mLabConditions'", TextView.class);
    target.mLabDescription = Utils.findRequiredViewAsType(source, R.id.lab_description, "field 'mLabDescription'", TextView.class);
    target.mLabTitleConditions = Utils.findRequiredViewAsType(source, R.id.lab_title_conditions, "field 'mLabTitleConditions'", TextView.class);
    target.mImgPromotion = Utils.findRequiredViewAsType(source, R.id.img_promotion, "field 'mImgPromotion'", ImageView.class);
  }

  @Override
  public void unbind() {
    DetailPromotionActivity target = this.target;
    // unbind may run only once: target is nulled first, so a second call throws. This class's
    // fields are cleared before super.unbind clears the base ones.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabDates = null;
    target.mLabConditions = null;
    target.mLabDescription = null;
    target.mLabTitleConditions = null;
    target.mImgPromotion = null;

    super.unbind();
  }
}
