/*
 * Connects a KartDetailDialogFragment to its inflated layout. The constructor looks up twenty view
 * ids in the given root and stores each one, cast to its expected type, in a field of the
 * fragment. It then hooks the close view to closeKartDetail. unbind reverses this by nulling those
 * fields and detaching the listener. The constructor must run once after the layout exists and
 * before the fields are read, and unbind may run only once after that.
 */
package com.garnolix.android.cmkpy.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.ui.views.TextView;

public class KartDetailDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null marks the bindings as cleared, which is what
   * the guard in unbind checks.
   */
  private KartDetailDialogFragment target;

  /**
   * Kept so unbind can remove the listener from the close view without searching the layout again.
   */
  private View view2131296533;

  public KartDetailDialogFragment_ViewBinding(final KartDetailDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field if the id is absent
    // from source or the view has another class, so a layout edit that drops or retypes any of
    // these views fails here rather than at first use.
    target.mPanelSeats = Utils.findRequiredViewAsType(source, R.id.panel_seats, "field 'mPanelSeats'", LinearLayout.class);
    target.mRecyclerConcessions = Utils.findRequiredViewAsType(source, R.id.recycler_concessions, "field 'mRecyclerConcessions'", RecyclerView.class);
    target.mPanelConcessions = Utils.findRequiredViewAsType(source, R.id.panel_concessions, "field 'mPanelConcessions'", LinearLayout.class);
    target.mPanelTax = Utils.findRequiredViewAsType(source, R.id.panel_tax, "field 'mPanelTax'", LinearLayout.class);
    target.mLabTickets = Utils.findRequiredViewAsType(source, R.id.lab_tickets, "field 'mLabTickets'", TextView.class);
    target.mLabTax = Utils.findRequiredViewAsType(source, R.id.lab_tax, "field 'mLabTax'", TextView.class);
    target.mLabTotal = Utils.findRequiredViewAsType(source, R.id.lab_total, "field 'mLabTotal'", TextView.class);
    target.mLabTicketsPrices = Utils.findRequiredViewAsType(source, R.id.tickets_price, "field 'mLabTicketsPrices'", TextView.class);
    target.mPanelSeatsSelected = Utils.findRequiredViewAsType(source, R.id.panel_seats_selected, "field 'mPanelSeatsSelected'", LinearLayout.class);
    // The fully qualified name is the same custom TextView imported above, so these fields take
    // the same view class as mLabTickets.
    target.mFilmTitle = Utils.findRequiredViewAsType(source, R.id.film_title, "field 'mFilmTitle'", com.garnolix.android.cmkpy.ui.views.TextView.class);
    target.mLabTheater = Utils.findRequiredViewAsType(source, R.id.lab_theater, "field 'mLabTheater'", com.garnolix.android.cmkpy.ui.views.TextView.class);
    target.mLabDate = Utils.findRequiredViewAsType(source, R.id.lab_date, "field 'mLabDate'", com.garnolix.android.cmkpy.ui.views.TextView.class);
    target.mPanelFormat = Utils.findRequiredViewAsType(source, R.id.panel_format, "field 'mPanelFormat'", LinearLayout.class);
    target.mFilmImage = Utils.findRequiredViewAsType(source, R.id.film_image, "field 'mFilmImage'", ImageView.class);
    target.mRecyclerConcessionsTickets = Utils.findRequiredViewAsType(source, R.id.rv_concession_selected_tickets, "field 'mRecyclerConcessionsTickets'", RecyclerView.class);
    target.mPanelConcessionsTickets = Utils.findRequiredViewAsType(source, R.id.panel_concessions_tickets, "field 'mPanelConcessionsTickets'", RelativeLayout.class);
    target.mTitleConcessionItems = Utils.findRequiredViewAsType(source, R.id.title_concession_items, "field 'mTitleConcessionItems'", com.garnolix.android.cmkpy.ui.views.TextView.class);
    target.mLabTaxConcession = Utils.findRequiredViewAsType(source, R.id.lab_tax_concession, "field 'mLabTaxConcession'", com.garnolix.android.cmkpy.ui.views.TextView.class);
    target.mLabServiceTaxTitle = Utils.findRequiredViewAsType(source, R.id.lab_service_tax_title, "field 'mLabServiceTaxTitle'", com.garnolix.android.cmkpy.ui.views.TextView.class);
    target.mPanelTaxConcession = Utils.findRequiredViewAsType(source, R.id.panel_tax_concession, "field 'mPanelTaxConcession'", RelativeLayout.class);
    // This view is only listened to, not stored on the fragment; the description string appears in
    // the exception if the view is missing.
    view = Utils.findRequiredView(source, R.id.close_card_profile, "method 'closeKartDetail'");
    view2131296533 = view;
    // The anonymous listener captures target, so the view keeps the fragment reachable until
    // unbind clears it; the debouncing listener suppresses rapid repeat clicks so closeKartDetail
    // is not run twice from one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeKartDetail();
      }
    });
  }

  @Override
  public void unbind() {
    // Reading target into a local first lets the nulling below use it after the field itself has
    // been cleared.
    KartDetailDialogFragment target = this.target;
    // A second unbind lands here and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPanelSeats = null;
    target.mRecyclerConcessions = null;
    target.mPanelConcessions = null;
    target.mPanelTax = null;
    target.mLabTickets = null;
    target.mLabTax = null;
    target.mLabTotal = null;
    target.mLabTicketsPrices = null;
    target.mPanelSeatsSelected = null;
    target.mFilmTitle = null;
    target.mLabTheater = null;
    target.mLabDate = null;
    target.mPanelFormat = null;
    target.mFilmImage = null;
    target.mRecyclerConcessionsTickets = null;
    target.mPanelConcessionsTickets = null;
    target.mTitleConcessionItems = null;
    target.mLabTaxConcession = null;
    target.mLabServiceTaxTitle = null;
    target.mPanelTaxConcession = null;

    // Removing the listener breaks the view-to-fragment reference held by the anonymous class.
    view2131296533.setOnClickListener(null);
    view2131296533 = null;
  }
}
