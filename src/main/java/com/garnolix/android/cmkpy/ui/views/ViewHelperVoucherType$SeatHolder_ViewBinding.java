/*
 * Binds a SeatHolder to its voucher seat row: the constructor finds the ticket-type label, seat
 * label and seat image by id and stores them in the holder. unbind nulls those fields and can run
 * only once.
 */
package com.garnolix.android.cmkpy.ui.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolix.android.cmkpy.R;

public class ViewHelperVoucherType$SeatHolder_ViewBinding implements Unbinder {
  /**
   * The target holds the bound holder until unbind; null means the bindings are already cleared.
   */
  private ViewHelperVoucherType.SeatHolder target;

  /**
   * A missing id or a view of the wrong type makes the lookup fail here, and the quoted field name
   * is used in the message.
   */
  public ViewHelperVoucherType$SeatHolder_ViewBinding(ViewHelperVoucherType.SeatHolder target, View source) {
    this.target = target;

    target.labTicketTypeName = Utils.findRequiredViewAsType(source, R.id.lab_ticket_type_name, "field 'labTicketTypeName'", TextView.class);
    target.labSeatTypeName = Utils.findRequiredViewAsType(source, R.id.lab_seats_name, "field 'labSeatTypeName'", TextView.class);
    target.mImgSeat = Utils.findRequiredViewAsType(source, R.id.img_seat, "field 'mImgSeat'", ImageView.class);
  }

  @Override
  public void unbind() {
    ViewHelperVoucherType.SeatHolder target = this.target;
    // Because target is nulled before the fields are reset, any second unbind call throws instead
    // of acting twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labTicketTypeName = null;
    target.labSeatTypeName = null;
    target.mImgSeat = null;
  }
}
