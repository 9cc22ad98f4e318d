/*
 * Fills the eight view fields of a NotificationsAdapter.itemViewHolder from its row layout by id
 * and type, and unbind clears them again.
 */
package com.garnolix.android.cmkpy.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.ui.views.TextView;

public class NotificationsAdapter$itemViewHolder_ViewBinding implements Unbinder {
  private NotificationsAdapter.itemViewHolder target;

  public NotificationsAdapter$itemViewHolder_ViewBinding(NotificationsAdapter.itemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or the view has a different type, and
    // the quoted field name appears in the error message, so the layout and the holder's field
    // types must match.
    target.mImgPromo = Utils.findRequiredViewAsType(source, R.id.img_promo, "field 'mImgPromo'", ImageView.class);
    target.mImgMore = Utils.findRequiredViewAsType(source, R.id.img_more, "field 'mImgMore'", ImageView.class);
    target.mLabTitle = Utils.findRequiredViewAsType(source, R.id.lab_title, "field 'mLabTitle'", TextView.class);
    target.mLabMessage = Utils.findRequiredViewAsType(source, R.id.lab_message, "field 'mLabMessage'", TextView.class);
    target.mLabDate = Utils.findRequiredViewAsType(source, R.id.lab_date, "field 'mLabDate'", TextView.class);
    target.mPanelNotification = Utils.findRequiredViewAsType(source, R.id.panel_notification, "field 'mPanelNotification'", LinearLayout.class);
    target.imgStatus = Utils.findRequiredViewAsType(source, R.id.imgStatus, "field 'imgStatus'", ImageView.class);
    target.textDateNotification = Utils.findRequiredViewAsType(source, R.id.textDateNotification, "field 'textDateNotification'", TextView.class);
  }

  @Override
  public void unbind() {
    NotificationsAdapter.itemViewHolder target = this.target;
    // Each binding allows one unbind: once target is null, a repeat call throws instead of
    // touching a holder whose views were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields means the holder no longer references the row's views.
    target.mImgPromo = null;
    target.mImgMore = null;
    target.mLabTitle = null;
    target.mLabMessage = null;
    target.mLabDate = null;
    target.mPanelNotification = null;
    target.imgStatus = null;
    target.textDateNotification = null;
  }
}
