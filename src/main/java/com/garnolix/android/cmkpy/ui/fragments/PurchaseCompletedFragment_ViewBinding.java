/*
 * Connects PurchaseCompletedFragment's annotated fields to views in its inflated layout and wires
 * the two click handlers; ButterKnife.bind uses this class to do so. The constructor looks up each
 * view by id in the source view and assigns it to the matching field on the target. unbind
 * reverses that work: it nulls every field and detaches both listeners. It may run only once per
 * binding.
 */
package com.garnolix.android.cmkpy.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.ui.views.ExpandableTextView;
import com.garnolix.android.cmkpy.ui.views.TextView;

public class PurchaseCompletedFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; a null value marks the bindings as already cleared.
   */
  private PurchaseCompletedFragment target;

  /**
   * Kept so unbind can remove the click listener from this view.
   */
  private View viewLabSeeQr;

  private View viewLabFinish;

  /**
   * source is the root of the inflated layout. Each quoted description names the field or method
   * that is reported if a required view is missing or has the wrong type.
   */
  public PurchaseCompletedFragment_ViewBinding(final PurchaseCompletedFragment target,
      View source) {
    this.target = target;

    View view;
    target.mFilmTitle = Utils.findRequiredViewAsType(source, R.id.lab_title, "field 'mFilmTitle'", TextView.class);
    target.mLabTheater = Utils.findRequiredViewAsType(source, R.id.lab_theater, "field 'mLabTheater'", TextView.class);
    target.mLabDate = Utils.findRequiredViewAsType(source, R.id.lab_date, "field 'mLabDate'", TextView.class);
    target.mPanelFormat = Utils.findRequiredViewAsType(source, R.id.panel_format, "field 'mPanelFormat'", LinearLayout.class);
    target.mPanelBanner = Utils.findRequiredViewAsType(source, R.id.panel_banner, "field 'mPanelBanner'", LinearLayout.class);
    target.mFilmImage = Utils.findRequiredViewAsType(source, R.id.img_poster, "field 'mFilmImage'", ImageView.class);
    target.mLabTickets = Utils.findRequiredViewAsType(source, R.id.lab_tickets, "field 'mLabTickets'", TextView.class);
    target.mLabTicketsPrices = Utils.findRequiredViewAsType(source, R.id.lab_tickets_prices, "field 'mLabTicketsPrices'", TextView.class);
    target.mLabTotalPayed = Utils.findRequiredViewAsType(source, R.id.lab_total_payed, "field 'mLabTotalPayed'", TextView.class);
    target.mPanelSeats = Utils.findRequiredViewAsType(source, R.id.panel_seats, "field 'mPanelSeats'", LinearLayout.class);
    target.mLabTax = Utils.findRequiredViewAsType(source, R.id.lab_tax, "field 'mLabTax'", TextView.class);
    target.mLabType = Utils.findRequiredViewAsType(source, R.id.lab_type, "field 'mLabType'", TextView.class);
    target.mLabCode = Utils.findRequiredViewAsType(source, R.id.lab_code, "field 'mLabCode'", TextView.class);
    target.mLabIVA = Utils.findRequiredViewAsType(source, R.id.lab_iva, "field 'mLabIVA'", TextView.class);
    target.mLabSteps = Utils.findRequiredViewAsType(source, R.id.lab_steps, "field 'mLabSteps'", ExpandableTextView.class);
    target.mLabHeaderConcessions = Utils.findRequiredViewAsType(source, R.id.lab_header_concessions, "field 'mLabHeaderConcessions'", TextView.class);
    target.mRecyclerConcessions = Utils.findRequiredViewAsType(source, R.id.rv_concessions, "field 'mRecyclerConcessions'", RecyclerView.class);
    target.mPanelTaxConcession = Utils.findRequiredViewAsType(source, R.id.panel_tax_concession, "field 'mPanelTaxConcession'", RelativeLayout.class);
    target.mLabTaxConcession = Utils.findRequiredViewAsType(source, R.id.lab_tax_concession, "field 'mLabTaxConcession'", TextView.class);
    target.mLabServiceTaxTitle = Utils.findRequiredViewAsType(source, R.id.lab_service_tax_title, "field 'mLabServiceTaxTitle'", TextView.class);
    target.mRecyclerConcessions_tickets = Utils.findRequiredViewAsType(source, R.id.rv_concessions_tickets_detail, "field 'mRecyclerConcessions_tickets'", RecyclerView.class);
    target.mPanelTax = Utils.findRequiredViewAsType(source, R.id.panel_tax, "field 'mPanelTax'", LinearLayout.class);
    // Looked up as a plain View because only a click listener is attached, and no field on the
    // fragment receives it.
    view = Utils.findRequiredView(source, R.id.lab_see_qr, "method 'showQR'");
    viewLabSeeQr = view;
    // The debouncing listener drops a repeat click that arrives before the first has been handled,
    // so a fast double tap opens the QR dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showQR();
      }
    });
    view = Utils.findRequiredView(source, R.id.lab_finish, "method 'onFinishClick'");
    viewLabFinish = view;
    // Debounced for the same reason, so a double tap does not run the rating check and navigation
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinishClick();
      }
    });
  }

  @Override
  public void unbind() {
    PurchaseCompletedFragment target = this.target;
    // A second unbind is rejected rather than silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared first, so any later unbind call hits the check above.
    this.target = null;

    target.mFilmTitle = null;
    target.mLabTheater = null;
    target.mLabDate = null;
    target.mPanelFormat = null;
    target.mPanelBanner = null;
    target.mFilmImage = null;
    target.mLabTickets = null;
    target.mLabTicketsPrices = null;
    target.mLabTotalPayed = null;
    target.mPanelSeats = null;
    target.mLabTax = null;
    target.mLabType = null;
    target.mLabCode = null;
    target.mLabIVA = null;
    target.mLabSteps = null;
    target.mLabHeaderConcessions = null;
    target.mRecyclerConcessions = null;
    target.mPanelTaxConcession = null;
    target.mLabTaxConcession = null;
    target.mLabServiceTaxTitle = null;
    target.mRecyclerConcessions_tickets = null;
    target.mPanelTax = null;

    // Detaching the listeners releases the anonymous classes that capture the fragment, so the
    // views no longer reference it.
    viewLabSeeQr.setOnClickListener(null);
    viewLabSeeQr = null;
    viewLabFinish.setOnClickListener(null);
    viewLabFinish = null;
  }
}
