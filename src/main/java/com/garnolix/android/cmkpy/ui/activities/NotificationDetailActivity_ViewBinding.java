/*
 * Wires the six annotated view fields of NotificationDetailActivity to views found by id in a
 * source view, and clears them again on unbind. The parent binding handles the base activity's
 * fields, so the constructor calls super first and unbind calls super last.
 */
package com.garnolix.android.cmkpy.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.internal.Utils;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.ui.activities.base.NewBaseActivity_ViewBinding;

public class NotificationDetailActivity_ViewBinding extends NewBaseActivity_ViewBinding {
  private NotificationDetailActivity target;

  /**
   * Uses the window's decor view as the source, so lookups search the whole activity hierarchy.
   */
  public NotificationDetailActivity_ViewBinding(NotificationDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NotificationDetailActivity_ViewBinding(NotificationDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type throws, naming the quoted
    // field.
    target.labHeader = Utils.findRequiredViewAsType(source, R.id.lab_header, "field 'labHeader'", TextView.class);
    target.labBody = Utils.findRequiredViewAsType(source, R.id.lab_body, "field 'labBody'", TextView.class);
    target.mImgPromotion = Utils.findRequiredViewAsType(source, R.id.img_promotion, "field 'mImgPromotion'", ImageView.class);
    target.buttonViewSchedules = Utils.findRequiredViewAsType(source, R.id.button_view_schedules, "field 'buttonViewSchedules'", Button.class);
    // Untyped lookup, because the field is declared as a plain View.
    target.labelMovieNotAvailable = Utils.findRequiredView(source, R.id.lab_movie_not_available_in_current_city, "field 'labelMovieNotAvailable'");
    target.videoPromotion = Utils.findRequiredViewAsType(source, R.id.videoPromotion, "field 'videoPromotion'", VideoView.class);
  }

  @Override
  public void unbind() {
    NotificationDetailActivity target = this.target;
    // Nulling target on the first call makes a second unbind throw; clearing the fields releases
    // the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labHeader = null;
    target.labBody = null;
    target.mImgPromotion = null;
    target.buttonViewSchedules = null;
    target.labelMovieNotAvailable = null;
    target.videoPromotion = null;

    super.unbind();
  }
}
