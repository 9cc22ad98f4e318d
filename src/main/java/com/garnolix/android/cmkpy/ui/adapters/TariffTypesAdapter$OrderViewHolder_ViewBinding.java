/*
 * Binds an OrderViewHolder's ticket-type image and tickets panel by ID and routes taps on the
 * image to onSeatClick. The click goes through a debouncing listener, so rapid repeat taps are
 * dropped. The clicked view is kept so unbind can detach the listener before nulling the fields.
 */
package com.garnolix.android.cmkpy.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnolix.android.cmkpy.R;

public class TariffTypesAdapter$OrderViewHolder_ViewBinding implements Unbinder {
	private TariffTypesAdapter.OrderViewHolder target;

	/**
	 * Held only so unbind can remove the click listener from the same view it was set on.
	 */
	private View imgTicketTypeView;

	public TariffTypesAdapter$OrderViewHolder_ViewBinding(final TariffTypesAdapter.OrderViewHolder target, View source) {
		this.target = target;

		View view;
		view = Utils.findRequiredView(source, R.id.img_ticket_type, "field 'mImgTicketType' and method 'onSeatClick'");
		target.mImgTicketType = Utils.castView(view, R.id.img_ticket_type, "field 'mImgTicketType'", ImageView.class);
		imgTicketTypeView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onSeatClick();
			}
		});
		target.mPanelTickets = Utils.findRequiredViewAsType(source, R.id.panel_tickets, "field 'mPanelTickets'", LinearLayout.class);
	}

	@Override
	public void unbind() {
		TariffTypesAdapter.OrderViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mImgTicketType = null;
		target.mPanelTickets = null;

		// Detaching the listener stops later taps from reaching a holder whose fields are now
		// null.
		imgTicketTypeView.setOnClickListener(null);
		imgTicketTypeView = null;
	}
}
