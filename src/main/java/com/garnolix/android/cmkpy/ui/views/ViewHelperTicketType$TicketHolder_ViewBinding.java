/*
 * Binds a TicketHolder to a tariff row: it looks up the name, price and quantity views by id,
 * stores them in the holder and routes clicks on the more-info label to the holder's onMoreClick.
 * unbind clears those fields and detaches the click listener; it works once, and any later call
 * throws.
 */
package com.garnolix.android.cmkpy.ui.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnolix.android.cmkpy.R;

public class ViewHelperTicketType$TicketHolder_ViewBinding implements Unbinder {
  private ViewHelperTicketType.TicketHolder target;

  /**
   * The more-info view is kept here, not only in the holder, so that unbind can still remove its
   * click listener after the holder's fields are nulled.
   */
  private View mLabMoreInfoView;

  public ViewHelperTicketType$TicketHolder_ViewBinding(final ViewHelperTicketType.TicketHolder target, View source) {
    this.target = target;

    target.labTicketTypeName = Utils.findRequiredViewAsType(source, R.id.lab_ticket_type_name, "field 'labTicketTypeName'", TextView.class);
    View view;
    // The view is first found as a plain View, because it serves both as the field value and as
    // the click target. Only then is it cast to TextView for the field.
    view = Utils.findRequiredView(source, R.id.lab_more_info, "field 'mLabMoreInfo' and method 'onMoreClick'");
    target.mLabMoreInfo = Utils.castView(view, R.id.lab_more_info, "field 'mLabMoreInfo'", TextView.class);
    mLabMoreInfoView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so one tap
    // calls onMoreClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreClick();
      }
    });
    target.labTicketTypeValue = Utils.findRequiredViewAsType(source, R.id.lab_ticket_type_value, "field 'labTicketTypeValue'", TextView.class);
    target.mQuantity = Utils.findRequiredViewAsType(source, R.id.quantity_num_view, "field 'mQuantity'", QuantityView.class);
  }

  @Override
  public void unbind() {
    ViewHelperTicketType.TicketHolder target = this.target;
    // Nulling target before the other steps makes unbind single-use: a repeat call finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labTicketTypeName = null;
    target.mLabMoreInfo = null;
    target.labTicketTypeValue = null;
    target.mQuantity = null;

    // Removing the listener drops the anonymous class's reference to the holder, which would
    // otherwise stay alive as long as the view.
    mLabMoreInfoView.setOnClickListener(null);
    mLabMoreInfoView = null;
  }
}
