/*
 * Binds a PurchaseConfirmFragment's view fields to widgets looked up by id under a source view,
 * and later releases them. The constructor resolves each required view and assigns it into the
 * fragment. It also attaches debounced click listeners to two of those views, which call back into
 * the fragment. unbind is meant to run once after construction: it clears every assigned field and
 * detaches both listeners, and a second call throws.
 */
package com.garnolix.android.cmkpy.ui.fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.ui.views.TextView;
import com.garnolix.android.cmkpy.ui.widget.CustomTextInputEditText;

public class PurchaseConfirmFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It stays non-null from construction until unbind, so null here means
   * the bindings are already cleared.
   */
  private PurchaseConfirmFragment target;

  /**
   * Kept separately from the fragment's mTxtCardBill field because unbind nulls that field before
   * it removes this view's click listener.
   */
  private View cardBillView;

  /**
   * Plays the same role for the card-selection view and its openMyCards listener.
   */
  private View labCardSelectedView;

  /**
   * source is the root that every id is searched under. Each lookup is required, so a layout
   * missing any of these ids, or holding a widget of another type, makes construction fail instead
   * of leaving a field null.
   */
  public PurchaseConfirmFragment_ViewBinding(final PurchaseConfirmFragment target, View source) {
    this.target = target;

    View view;
    // The quoted string only names the field in the error raised when the lookup fails. It is not
    // used to find the view.
    target.txtNames = Utils.findRequiredViewAsType(source, R.id.txtNames, "field 'txtNames'", CustomTextInputEditText.class);
    target.txtLastname = Utils.findRequiredViewAsType(source, R.id.txtLastname, "field 'txtLastname'", CustomTextInputEditText.class);
    target.txtEmailPurchase = Utils.findRequiredViewAsType(source, R.id.txtEmailPurchase, "field 'txtEmailPurchase'", CustomTextInputEditText.class);
    target.txtNit = Utils.findRequiredViewAsType(source, R.id.txtNit, "field 'txtNit'", CustomTextInputEditText.class);
    target.txtBusinessName = Utils.findRequiredViewAsType(source, R.id.txtBusinessName, "field 'txtBusinessName'", CustomTextInputEditText.class);
    target.txtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.txtPhoneNumber, "field 'txtPhoneNumber'", CustomTextInputEditText.class);
    target.webViewBanCard = Utils.findRequiredViewAsType(source, R.id.webViewBanCard, "field 'webViewBanCard'", WebView.class);
    target.scrollForm = Utils.findRequiredViewAsType(source, R.id.scrollForm, "field 'scrollForm'", ScrollView.class);
    target.linearContentParent = Utils.findRequiredViewAsType(source, R.id.linear_content_parent, "field 'linearContentParent'", LinearLayout.class);
    target.mFilmTitle = Utils.findRequiredViewAsType(source, R.id.lab_film_title, "field 'mFilmTitle'", TextView.class);
    target.mLabTheater = Utils.findRequiredViewAsType(source, R.id.lab_theater, "field 'mLabTheater'", TextView.class);
    target.mLabDate = Utils.findRequiredViewAsType(source, R.id.lab_date, "field 'mLabDate'", TextView.class);
    target.mPanelFormat = Utils.findRequiredViewAsType(source, R.id.panel_format, "field 'mPanelFormat'", LinearLayout.class);
    target.mFilmImage = Utils.findRequiredViewAsType(source, R.id.film_image, "field 'mFilmImage'", ImageView.class);
    target.mLabInfoFooter = Utils.findRequiredViewAsType(source, R.id.info_footer, "field 'mLabInfoFooter'", TextView.class);
    target.mLabTerms = Utils.findRequiredViewAsType(source, R.id.lab_terms, "field 'mLabTerms'", TextView.class);
    target.mChkTermConditions = Utils.findRequiredViewAsType(source, R.id.chkTermConditions, "field 'mChkTermConditions'", CheckBox.class);
    target.contentDetailOrder = Utils.findRequiredViewAsType(source, R.id.content_detail_order, "field 'contentDetailOrder'", LinearLayout.class);
    target.mLabTickets = Utils.findRequiredViewAsType(source, R.id.lab_tickets, "field 'mLabTickets'", TextView.class);
    target.mLabTicketsPrices = Utils.findRequiredViewAsType(source, R.id.lab_tickets_prices, "field 'mLabTicketsPrices'", TextView.class);
    target.mLabTax = Utils.findRequiredViewAsType(source, R.id.lab_tax, "field 'mLabTax'", TextView.class);
    target.mPanelSeats = Utils.findRequiredViewAsType(source, R.id.panel_seats, "field 'mPanelSeats'", LinearLayout.class);
    // This view feeds both a field and a click handler, so it is fetched once as a plain View and
    // then cast. The error text therefore names both the field and the method.
    view = Utils.findRequiredView(source, R.id.txtCardBill, "field 'mTxtCardBill' and method 'onNumberBill'");
    target.mTxtCardBill = Utils.castView(view, R.id.txtCardBill, "field 'mTxtCardBill'", CustomTextInputEditText.class);
    // The reference is saved so unbind can detach the listener without reading the fragment field,
    // which is cleared by then.
    cardBillView = view;
    // Butter Knife's debouncing listener ignores further taps until it re-enables. A quick double
    // tap therefore runs onNumberBill once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The anonymous listener captures the final target parameter. That is why unbind must
        // remove it, or the view would keep a path to the fragment.
        target.onNumberBill();
      }
    });
    target.mRecyclerConcessions = Utils.findRequiredViewAsType(source, R.id.rv_concessions_detail, "field 'mRecyclerConcessions'", RecyclerView.class);
    target.mLabHeaderConcessions = Utils.findRequiredViewAsType(source, R.id.lab_header_concessions, "field 'mLabHeaderConcessions'", TextView.class);
    // The card-selection label is bound the same way as the bill field: one lookup, a cast, a
    // saved reference and a debounced call to openMyCards.
    view = Utils.findRequiredView(source, R.id.lab_card_selected, "field 'mLabCardSelected' and method 'openMyCards'");
    target.mLabCardSelected = Utils.castView(view, R.id.lab_card_selected, "field 'mLabCardSelected'", TextView.class);
    labCardSelectedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openMyCards();
      }
    });
    target.labCardMask = Utils.findRequiredViewAsType(source, R.id.lab_card_mask, "field 'labCardMask'", TextView.class);
    target.mPanelTaxConcession = Utils.findRequiredViewAsType(source, R.id.panel_tax_concession, "field 'mPanelTaxConcession'", RelativeLayout.class);
    target.mRecyclerTicketsConcessions = Utils.findRequiredViewAsType(source, R.id.rv_concessions_tickets_detail, "field 'mRecyclerTicketsConcessions'", RecyclerView.class);
    target.mLabServiceTaxTitle = Utils.findRequiredViewAsType(source, R.id.lab_service_tax_title, "field 'mLabServiceTaxTitle'", TextView.class);
    target.mLabTaxConcession = Utils.findRequiredViewAsType(source, R.id.lab_tax_concession, "field 'mLabTaxConcession'", TextView.class);
    target.mLabPanelTax = Utils.findRequiredViewAsType(source, R.id.lab_panel_tax, "field 'mLabPanelTax'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PurchaseConfirmFragment target = this.target;
    // The guard makes a second unbind throw. Because target is nulled right after it, an unbind
    // following another unbind can never silently succeed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the fragment drop these views, for example once its view hierarchy
    // is gone. Any later access to them in the fragment must handle null.
    target.txtNames = null;
    target.txtLastname = null;
    target.txtEmailPurchase = null;
    target.txtNit = null;
    target.txtBusinessName = null;
    target.txtPhoneNumber = null;
    target.webViewBanCard = null;
    target.scrollForm = null;
    target.linearContentParent = null;
    target.mFilmTitle = null;
    target.mLabTheater = null;
    target.mLabDate = null;
    target.mPanelFormat = null;
    target.mFilmImage = null;
    target.mLabInfoFooter = null;
    target.mLabTerms = null;
    target.mChkTermConditions = null;
    target.contentDetailOrder = null;
    target.mLabTickets = null;
    target.mLabTicketsPrices = null;
    target.mLabTax = null;
    target.mPanelSeats = null;
    target.mTxtCardBill = null;
    target.mRecyclerConcessions = null;
    target.mLabHeaderConcessions = null;
    target.mLabCardSelected = null;
    target.labCardMask = null;
    target.mPanelTaxConcession = null;
    target.mRecyclerTicketsConcessions = null;
    target.mLabServiceTaxTitle = null;
    target.mLabTaxConcession = null;
    target.mLabPanelTax = null;

    // Listeners are detached through the saved references because the matching fragment fields
    // were just cleared. Removing them releases the listeners' captured reference to the fragment.
    cardBillView.setOnClickListener(null);
    cardBillView = null;
    labCardSelectedView.setOnClickListener(null);
    labCardSelectedView = null;
  }
}
