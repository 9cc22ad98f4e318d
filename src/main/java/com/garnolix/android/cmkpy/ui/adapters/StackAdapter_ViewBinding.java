/*
 * Connects a StackAdapter's view fields to views found by ID inside a card layout, and disconnects
 * them again. The constructor looks up each ID as a required view of the expected type, and it
 * throws if one is missing or of another type. unbind nulls every field, and it throws if the
 * bindings were already cleared.
 */
package com.garnolix.android.cmkpy.ui.adapters;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.ui.views.TextView;

public class StackAdapter_ViewBinding implements Unbinder {
	/**
	 * Becomes null after unbind, which is how a second unbind is detected.
	 */
	private StackAdapter target;

	/**
	 * StackAdapter.createView calls ButterKnife.bind for each card, so this runs once per inflated
	 * card and overwrites the previous card's references.
	 */
	public StackAdapter_ViewBinding(StackAdapter target, View source) {
		this.target = target;

		target.mPanelFormats = Utils.findRequiredViewAsType(source, R.id.panel_formats, "field 'mPanelFormats'", LinearLayout.class);
		target.mPanelTickets = Utils.findRequiredViewAsType(source, R.id.panel_tickets, "field 'mPanelTickets'", LinearLayout.class);
		target.mPanelConcessions = Utils.findRequiredViewAsType(source, R.id.panel_concessions, "field 'mPanelConcessions'", LinearLayout.class);
		target.labTotal = Utils.findRequiredViewAsType(source, R.id.lab_total, "field 'labTotal'", TextView.class);
		target.mLabBookingType = Utils.findRequiredViewAsType(source, R.id.lab_ticket_type, "field 'mLabBookingType'", TextView.class);
		target.mLabCode = Utils.findRequiredViewAsType(source, R.id.lab_code, "field 'mLabCode'", TextView.class);
		target.mLabDate = Utils.findRequiredViewAsType(source, R.id.lab_date, "field 'mLabDate'", TextView.class);
		target.mLabTheater = Utils.findRequiredViewAsType(source, R.id.lab_theater, "field 'mLabTheater'", TextView.class);
		target.mLabCancelReserve = Utils.findRequiredViewAsType(source, R.id.lab_cancel_reserve, "field 'mLabCancelReserve'", TextView.class);
		target.mLabTickets = Utils.findRequiredViewAsType(source, R.id.lab_tickets, "field 'mLabTickets'", TextView.class);
		target.mLabPurchaseDetail = Utils.findRequiredViewAsType(source, R.id.lab_purchase_detail, "field 'mLabPurchaseDetail'", TextView.class);
		target.mLabConcessions = Utils.findRequiredViewAsType(source, R.id.lab_concessions, "field 'mLabConcessions'", TextView.class);
		target.mLabFilmName = Utils.findRequiredViewAsType(source, R.id.lab_film_name, "field 'mLabFilmName'", TextView.class);
		target.txtIdBooking = Utils.findRequiredViewAsType(source, R.id.txt_id_booking, "field 'txtIdBooking'", TextView.class);
	}

	/**
	 * Clears the adapter's references so the unbound card's views are no longer reachable through
	 * it.
	 */
	@Override
	public void unbind() {
		StackAdapter target = this.target;
		// Guards against calling unbind twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mPanelFormats = null;
		target.mPanelTickets = null;
		target.mPanelConcessions = null;
		target.labTotal = null;
		target.mLabBookingType = null;
		target.mLabCode = null;
		target.mLabDate = null;
		target.mLabTheater = null;
		target.mLabCancelReserve = null;
		target.mLabTickets = null;
		target.mLabPurchaseDetail = null;
		target.mLabConcessions = null;
		target.mLabFilmName = null;
		target.txtIdBooking = null;
	}
}
