/*
 * Binds an OrderViewHolder to its item view. It looks up the ticket image and the options panel by
 * id and stores them in the holder's fields. Clicks on the image go to onSeatClick through a
 * debouncing listener. unbind releases those references and the click listener, and it can run
 * only once per binding, because a second call throws.
 */
package com.garnolix.android.cmkpy.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnolix.android.cmkpy.R;

public class TariffVoucherTypeAdapter$OrderViewHolder_ViewBinding implements Unbinder {
  private TariffVoucherTypeAdapter.OrderViewHolder target;

  /**
   * Holds the image view so that unbind can detach its click listener after the holder's own field
   * has been cleared.
   */
  private View view7f090133;

  public TariffVoucherTypeAdapter$OrderViewHolder_ViewBinding(final TariffVoucherTypeAdapter.OrderViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with a message naming both the field and the click method if this id
    // is absent from the layout.
    view = Utils.findRequiredView(source, R.id.img_ticket, "field 'mImgTicketType' and method 'onSeatClick'");
    target.mImgTicketType = Utils.castView(view, R.id.img_ticket, "field 'mImgTicketType'", ImageView.class);
    view7f090133 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSeatClick();
      }
    });
    target.mPanelTickets = Utils.findRequiredViewAsType(source, R.id.panel_options, "field 'mPanelTickets'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TariffVoucherTypeAdapter.OrderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgTicketType = null;
    target.mPanelTickets = null;

    // The listener is removed through this saved view because the target's fields were already set
    // to null above.
    view7f090133.setOnClickListener(null);
    view7f090133 = null;
  }
}
