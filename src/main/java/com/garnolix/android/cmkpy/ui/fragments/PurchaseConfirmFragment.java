/*
 * Takes one order from a filled form to a booked or refunded purchase. onViewCreated fills the
 * screen from the film, reserve and request given to newInstance. checkPaymentMethod validates the
 * form and then either asks for a payment method or starts paying. Payment is a chain of
 * callbacks: a transaction id from mNottifica, then a saved-card token charge or a single buy
 * whose card form runs in the web view, then onBankResponse, reportPayment, and finally
 * purchaseDone or refund. mPaymentType, mCardSelected, mConfirm and mInvoiceWithTaxNumber are
 * shared by these callbacks, so each must be set before the step that reads it.
 */
package com.garnolix.android.cmkpy.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.firebase.firestore.FirebaseFirestore;
import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.bancard.domain.Card;
import com.garnolix.android.cmkpy.bancard.service.BanCardManager;
import com.garnolix.android.cmkpy.domain.Concession;
import com.garnolix.android.cmkpy.domain.FilmByCity;
import com.garnolix.android.cmkpy.domain.OrderPayment;
import com.garnolix.android.cmkpy.domain.PaymentInfo;
import com.garnolix.android.cmkpy.domain.PurchaseOrReserveFinished;
import com.garnolix.android.cmkpy.domain.Refund;
import com.garnolix.android.cmkpy.domain.RequestForOrder;
import com.garnolix.android.cmkpy.domain.RequestReserve;
import com.garnolix.android.cmkpy.domain.Reserve;
import com.garnolix.android.cmkpy.domain.Ticket;
import com.garnolix.android.cmkpy.events.FaceBookEvents;
import com.garnolix.android.cmkpy.net.responses.Confirmation;
import com.garnolix.android.cmkpy.net.responses.ReportPaymentResponse;
import com.garnolix.android.cmkpy.net.responses.ResponseSingleBuyConfirm;
import com.garnolix.android.cmkpy.nottifica.NottificaTransactional;
import com.garnolix.android.cmkpy.payment.BanCardPayment;
import com.garnolix.android.cmkpy.payment.BanCardWebViewClient;
import com.garnolix.android.cmkpy.payment.PaymentInfoBanCard;
import com.garnolix.android.cmkpy.ui.activities.ActivityPolicyDataManagement;
import com.garnolix.android.cmkpy.ui.activities.AddCreditCardActivity;
import com.garnolix.android.cmkpy.ui.activities.MyCardsActivity;
import com.garnolix.android.cmkpy.ui.adapters.ConcessionsSelectedAdapter;
import com.garnolix.android.cmkpy.ui.dialog.CommonDialogFragment;
import com.garnolix.android.cmkpy.ui.fragments.base.BaseFragment;
import com.garnolix.android.cmkpy.ui.views.TextView;
import com.garnolix.android.cmkpy.ui.views.ViewHelperTicketType;
import com.garnolix.android.cmkpy.ui.widget.CustomTextInputEditText;
import com.garnolix.android.cmkpy.util.DateUtils;
import com.garnolix.android.cmkpy.util.ImageFilmsUtil;
import com.garnolix.android.cmkpy.util.IntentHelper;
import com.garnolix.android.cmkpy.util.SharedPreferencesHelper;
import com.garnolix.android.cmkpy.util.TagginUtil;
import com.garnolix.android.cmkpy.util.Util;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Payment step of the purchase flow: order summary, buyer and invoice data, terms, and payment by
 * the bank's card form or a saved card. A paid order is reported as a booking; when the report
 * fails after the charge, the charge is rolled back if refunds are enabled. Every step is logged as
 * a transaction state.
 */
public class PurchaseConfirmFragment extends BaseFragment {

    /**
     * Views bound by ButterKnife in onCreateView; they are usable only after that call, so every
     * loader runs from onViewCreated.
     */
    CustomTextInputEditText txtNames;
    CustomTextInputEditText txtLastname;
    CustomTextInputEditText txtEmailPurchase;
    CustomTextInputEditText txtNit;
    CustomTextInputEditText txtBusinessName;
    CustomTextInputEditText txtPhoneNumber;
    WebView webViewBanCard;
    ScrollView scrollForm;
    LinearLayout linearContentParent;
    TextView mFilmTitle;
    TextView mLabTheater;
    TextView mLabDate;
    LinearLayout mPanelFormat;
    ImageView mFilmImage;
    TextView mLabInfoFooter;
    TextView mLabTerms;
    CheckBox mChkTermConditions;
    LinearLayout contentDetailOrder;
    TextView mLabTickets;
    TextView mLabTicketsPrices;
    TextView mLabTax;
    LinearLayout mPanelSeats;
    CustomTextInputEditText mTxtCardBill;
    RecyclerView mRecyclerConcessions;
    TextView mLabHeaderConcessions;
    TextView mLabCardSelected;
    TextView labCardMask;
    RelativeLayout mPanelTaxConcession;
    RecyclerView mRecyclerTicketsConcessions;
    TextView mLabServiceTaxTitle;
    TextView mLabTaxConcession;
    LinearLayout mLabPanelTax;

    /**
     * Passed as the screen name to the payment type dialog.
     */
    private static final String SCREEN_NAME = "PurchaseConfirmFragment";
    private Bundle mContentAnalytics;
    private FilmByCity mFilm;
    private RequestReserve mRequestReserve;
    private Reserve mReserve;
    /**
     * Receives the outcome screens and shows or hides the shopping cart; onAttach may replace the
     * instance given to newInstance.
     */
    private PurchaseTariffFragment.onProcessFinished mListener;
    /**
     * Concession service fee in cents; it is shown only when the order has plain concessions.
     */
    private Double mFeeConcession;
    private Concession mFeeBookingConcession;
    /**
     * Category forwarded unchanged to every checkout and order tagging call.
     */
    private String mCat;
    /**
     * Starts empty and is replaced asynchronously by loadCards, so it can still be empty when the
     * payment dialog opens.
     */
    private List<Card> mCards = new ArrayList<>();
    /**
     * Set only from the card returned by the saved-cards screen; the token payment needs it.
     */
    private Card mCardSelected;
    /**
     * Null until the payment type dialog calls loadForm; checkPaymentMethod uses that null to
     * decide whether to show the dialog again.
     */
    private String mPaymentType;
    private boolean mInvoiceWithTaxNumber;
    /**
     * Counts confirmation retries for the card form; payWithBank resets it to zero for each
     * payment.
     */
    private int mConfirmRetries;
    /**
     * Approved bank response kept for the payment detail and for the refund, which reads its
     * ticket number.
     */
    private ResponseSingleBuyConfirm mConfirm;
    /**
     * Created in onViewCreated because it needs the API instance held by the base fragment.
     */
    private BanCardPayment mBanCardPayment;
    /**
     * Logs transaction states; every state change after getIdForTransaction relies on the id it
     * obtains.
     */
    private NottificaTransactional mNottifica;

    /**
     * Amounts of the request and the concession fee are in cents. The values are kept on the
     * instance, as in the other steps of the flow.
     */
    public static PurchaseConfirmFragment newInstance(Bundle analytics, FilmByCity film, RequestReserve requestReserve, Reserve reserve,
                                                      PurchaseTariffFragment.onProcessFinished listener, Double feeConcession,
                                                      Concession feeBookingConcession, String cat) {
        PurchaseConfirmFragment fragment = new PurchaseConfirmFragment();
        fragment.mContentAnalytics = analytics;
        fragment.mFilm = film;
        fragment.mRequestReserve = requestReserve;
        fragment.mReserve = reserve;
        fragment.mListener = listener;
        fragment.mFeeConcession = feeConcession;
        fragment.mFeeBookingConcession = feeBookingConcession;
        fragment.mCat = cat;
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // An activity that implements the listener takes precedence; otherwise the listener passed
        // to newInstance stays in place.
        if (getActivity() instanceof PurchaseTariffFragment.onProcessFinished) {
            mListener = (PurchaseTariffFragment.onProcessFinished) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_purchase_confirm, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBanCardPayment = new BanCardPayment(mCinemarkApi);
        // The account flag decides which kind of session the transaction log uses.
        mNottifica = new NottificaTransactional(mNetworkModule, mFilm.isHasAccount());
        loadViews();
        loadFormats(mFilm, mPanelFormat);
        loadOrderDetail();
        loadBuyer();
        loadTerms();
        // Starts an asynchronous card fetch; the rest of the setup does not wait for it.
        loadCards();
        // The selected-card labels stay hidden until the token payment method is chosen in
        // loadForm.
        mLabCardSelected.setVisibility(View.GONE);
        labCardMask.setVisibility(View.GONE);
        // Tags the start of checkout, with no payment info yet.
        tagCheckout(true, false);
        TagginUtil.screenTaggingFirebasePageView("Cartelera", "Pago", getContext());
    }

    private void loadViews() {
        mFilmTitle.setText(Util.getTitle(mFilm.getTitle()));
        // Midnight sessions show their original show time instead of the regular showtime.
        if (mFilm.getSessionSeleceted().isMidnight()) {
            mLabDate.setText(DateUtils.getFormatDetail(mFilm.getSessionSeleceted().getShowTimeOriginal()));
        } else {
            mLabDate.setText(DateUtils.getFormatDetail(mFilm.getSessionSeleceted().getShowtime()));
        }
        mLabTheater.setText(mFilm.getTheater().getName());
        imageLoaderBillboard.loadImageBillboard(mFilmImage, ImageFilmsUtil.buildURLImage(mFilm.getCorporateFilmId()), Util.getTitle(mFilm.getTitle()));
        // The footer text is HTML read from a remote settings key.
        mLabInfoFooter.setText(Util.fromHtml(Util.getKeyFromDatabase("info_billing_footer")));
    }

    /**
     * Tickets with their prices, seats per area, concessions and both service charges; rows with
     * nothing to show are hidden.
     */
    private void loadOrderDetail() {
        StringBuilder tickets = new StringBuilder();
        StringBuilder prices = new StringBuilder();
        ArrayList<String> areas = new ArrayList<>();
        // Only tickets with a selected quantity appear. The two builders share one separator, so
        // each price line stays level with its ticket line.
        for (Ticket ticket : mReserve.getTicketList()) {
            if (ticket.getQuantitySelected() > 0) {
                String separator = tickets.length() == 0 ? "" : "\n";
                // The quantity suffix is added only above one, so one adult ticket reads "Adult"
                // and three read "Adult x3".
                tickets.append(separator).append(ticket.getDescription()).append(ticket.getQuantitySelected() > 1 ? " x" + ticket.getQuantitySelected() : "");
                // Each line shows price times quantity, for example 25000 x 3 = 75000.
                prices.append(separator).append(Util.formatDecimalsCurrency(ticket.getTicketPrice() * ticket.getQuantitySelected()));
                // One seat row per area category code, taken from the first ticket with a chair in
                // that area. Two tickets in the same area give one row.
                if (ticket.getmChair() != null && !areas.contains(ticket.getAreaCategoryCode())) {
                    areas.add(ticket.getAreaCategoryCode());
                    mPanelSeats.addView(ViewHelperTicketType.buildSeatType(getContext(), ticket.getDescription(), "(" + ticket.getmChair() + ")"));
                }
            }
        }
        mLabTickets.setText(tickets.toString());
        mLabTicketsPrices.setText(prices.toString());
        // The sales surcharge is held in cents, and its row shows only when it is above zero.
        mLabTax.setText(Util.formatDecimalsCurrency(mRequestReserve.getRecargoVenta() / 100));
        mLabPanelTax.setVisibility(mRequestReserve.getRecargoVenta() > 0 ? View.VISIBLE : View.GONE);

        // Null concession lists from the reserve become empty lists, so the adapters and the
        // emptiness checks below need no null handling.
        ArrayList<Concession> concessions = mReserve.getmConcessions() == null ? new ArrayList<>() : mReserve.getmConcessions();
        ArrayList<Concession> packages = mReserve.getMConcessionsPackage() == null ? new ArrayList<>() : mReserve.getMConcessionsPackage();
        mRecyclerConcessions.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerConcessions.setAdapter(new ConcessionsSelectedAdapter(null, concessions));
        mRecyclerTicketsConcessions.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerTicketsConcessions.setAdapter(new ConcessionsSelectedAdapter(null, packages));
        // The concessions header stays visible if either plain concessions or packages exist.
        mLabHeaderConcessions.setVisibility(concessions.isEmpty() && packages.isEmpty() ? View.GONE : View.VISIBLE);
        // The fee needs a positive value and at least one plain concession; packages alone never
        // show it. A fee of 3000 cents is shown as 30.
        boolean hasFee = mFeeConcession != null && mFeeConcession > 0 && !concessions.isEmpty();
        mPanelTaxConcession.setVisibility(hasFee ? View.VISIBLE : View.GONE);
        mLabTaxConcession.setText(Util.formatDecimalsCurrency(hasFee ? mFeeConcession / 100 : 0));
    }

    private void loadBuyer() {
        txtNames.setText(SharedPreferencesHelper.loadString(SharedPreferencesHelper.PARAM_USER_NAME));
        txtLastname.setText(SharedPreferencesHelper.loadString(SharedPreferencesHelper.PARAM_USER_LASTNAME));
        txtEmailPurchase.setText(SharedPreferencesHelper.loadString(SharedPreferencesHelper.PARAM_USER_MAIL));
        txtPhoneNumber.setText(SharedPreferencesHelper.loadString(SharedPreferencesHelper.PARAM_USER_PHONE));
        // Buyer fields come from saved preferences, and the invoice section starts in its current
        // mode.
        showInvoiceFields();
    }

    private void loadTerms() {
        String purchase = getString(R.string.msg_purchase);
        // The text is the purchase message, a space, the policy text, a comma and the terms text.
        SpannableString terms = new SpannableString(purchase + " " + getString(R.string.police) + ", " + getString(R.string.msg_terms));
        // The link starts right after the purchase message and its space, so the policy and terms
        // parts both open the data policy screen.
        terms.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(new Intent(getContext(), ActivityPolicyDataManagement.class));
            }
        }, purchase.length() + 1, terms.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mLabTerms.setText(terms);
        // Without this movement method the clickable span would not react to taps.
        mLabTerms.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Saved cards exist only for users with a numeric document.
     */
    private void loadCards() {
        String document = SharedPreferencesHelper.loadString(SharedPreferencesHelper.PARAM_USER_DOCUMENT);
        // The document must be all digits before it is parsed as a long. A null, empty or mixed
        // document skips the fetch, and mCards stays empty.
        if (document != null && document.matches("\\d+")) {
            new BanCardManager(mCinemarkApi, Long.parseLong(document)).getCards(cards -> {
                // The fetched list replaces the current one.
                mCards = cards;
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * The invoice goes to the buyer, or to a company with its tax number and name.
     */
    void onNumberBill() {
        // Each call flips between invoicing the buyer and invoicing a company.
        mInvoiceWithTaxNumber = !mInvoiceWithTaxNumber;
        showInvoiceFields();
    }

    private void showInvoiceFields() {
        int visibility = mInvoiceWithTaxNumber ? View.VISIBLE : View.GONE;
        ((View) txtNit.getParent().getParent()).setVisibility(visibility);
        ((View) txtBusinessName.getParent().getParent()).setVisibility(visibility);
        // In buyer mode the card bill field shows the buyer name read at this moment. Names typed
        // later appear there only after the next toggle.
        mTxtCardBill.setText(mInvoiceWithTaxNumber ? "RUC" : getBuyerName());
    }

    private String getBuyerName() {
        return (txtNames.getText().toString() + " " + txtLastname.getText().toString()).trim();
    }

    void openMyCards() {
        Bundle bundle = new Bundle();
        // Cards go into a new ArrayList because the bundle takes a parcelable ArrayList.
        bundle.putParcelableArrayList(MyCardsActivity.Companion.getPARAM_LIST_CARDS(), new ArrayList<>(mCards));
        IntentHelper.goToMyCards(getActivity(), bundle, MyCardsActivity.Companion.getSELECT_CARD());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the saved-cards request with data selects a card; a
        // cancelled return keeps the previous selection.
        if (requestCode == MyCardsActivity.Companion.getSELECT_CARD() && resultCode == Activity.RESULT_OK && data != null) {
            Card card = data.getParcelableExtra(AddCreditCardActivity.Companion.getPARAM_CARD_ADDED());
            if (card != null) {
                mCardSelected = card;
                mLabCardSelected.setText(card.getCardBrand());
                labCardMask.setText(card.getCardMaskedNumber());
            }
        }
    }

    /**
     * First press of continue: the payment method is chosen. A bin promotion needs a saved card,
     * so then only saved cards are offered.
     */
    public void showPaymentLayout() {
        // Scrolls to the end of the order detail before the dialog opens.
        scrollForm.smoothScrollTo(0, contentDetailOrder.getBottom());
        // The second flag is a bin promotion, which is passed as true only when saved cards exist
        // and the reserve has a non-empty bin.
        PaymentTypeDialogFragment dialog = PaymentTypeDialogFragment.Companion.newInstance(SCREEN_NAME, !mCards.isEmpty(),
                !mCards.isEmpty() && mReserve.getBinSelectedForBanCard() != null && !mReserve.getBinSelectedForBanCard().isEmpty());
        // The target fragment lets the dialog call back into loadForm.
        dialog.setTargetFragment(this, 0);
        dialog.show(getParentFragmentManager(), PaymentTypeDialogFragment.Companion.getTAG());
    }

    /**
     * Called by PaymentTypeDialogFragment with the chosen method.
     */
    public void loadForm(String paymentType) {
        mPaymentType = paymentType;
        // Only the token method shows the selected-card labels.
        boolean token = PaymentTypeDialogFragment.PAYMENT_TOKEN.equals(paymentType);
        mLabCardSelected.setVisibility(token ? View.VISIBLE : View.GONE);
        labCardMask.setVisibility(token ? View.VISIBLE : View.GONE);
        // Tags checkout again, now with the payment info added.
        tagCheckout(false, true);
        // Choosing the token method without a card opens the saved-cards screen at once.
        if (token && mCardSelected == null) {
            openMyCards();
        }
    }

    /**
     * Later presses of continue: checks the form and pays with the chosen method.
     */
    public void checkPaymentMethod() {
        // Validation runs first, so even the first press needs a valid form before the dialog
        // appears.
        if (!isValidForm()) {
            return;
        }
        if (mPaymentType == null) {
            showPaymentLayout();
        } else if (PaymentTypeDialogFragment.PAYMENT_TOKEN.equals(mPaymentType) && mCardSelected == null) {
            openMyCards();
        } else {
            startTransaction();
        }
    }

    private boolean isValidForm() {
        // Checks run in order and stop at the first failure, so only one error is shown per press.
        // The terms check shows a toast because the checkbox has no error field.
        if (!mChkTermConditions.isChecked()) {
            Toast.makeText(getContext(), getString(R.string.msg_required_terms_and_conditions), Toast.LENGTH_SHORT).show();
        } else if (txtNames.getText().toString().trim().isEmpty()) {
            txtNames.setError(getString(R.string.msg_required_name));
        } else if (txtLastname.getText().toString().trim().isEmpty()) {
            txtLastname.setError(getString(R.string.msg_required_lastname));
        } else if (!Util.isValidEmail(getEmail())) {
            txtEmailPurchase.setError(getString(R.string.msg_valid_email));
        } else if (txtPhoneNumber.getText().toString().trim().isEmpty()) {
            txtPhoneNumber.setError(getString(R.string.msg_required_phone));
        } else if (mInvoiceWithTaxNumber && txtNit.getText().toString().trim().isEmpty()) {
            txtNit.setError(getString(R.string.msg_required_id));
        } else if (mInvoiceWithTaxNumber && txtBusinessName.getText().toString().trim().isEmpty()) {
            txtBusinessName.setError(getString(R.string.msg_required_name));
        } else {
            return true;
        }
        return false;
    }

    private String getEmail() {
        return txtEmailPurchase.getText().toString().trim();
    }

    private int getTotalCents() {
        // Total of the order in cents; every shown and reported amount is derived from it.
        return mReserve.getOrder().getTotalValueCents();
    }

    /**
     * The transaction id must exist before any state change, so a failure here stops the payment.
     */
    private void startTransaction() {
        // The loading stays up through the whole chain until a result, a failure or the loaded
        // card form dismisses it.
        showLoading(getString(R.string.msg_process_purchase));
        // A copy of the analytics bundle is sent, so the stored bundle is not changed by the
        // event.
        sendAnalytics(new Bundle(mContentAnalytics), "Pagar");
        mNottifica.getIdForTransaction(getEmail(), mPaymentType, (success, message) -> {
            if (success) {
                // The pending state is requested without waiting for its answer, and payment
                // starts right away.
                mNottifica.changeStatusPending(PurchaseConfirmFragment::ignoreState);
                payWithBank();
            } else {
                dismissLoading();
                showMessage(getString(R.string.msg_connection_error));
            }
        });
    }

    /**
     * Shared no-op callback for state changes whose results are not acted on.
     */
    private static void ignoreState(boolean success, String message) {
    }

    private void payWithBank() {
        mConfirmRetries = 0;
        PaymentInfoBanCard info = new PaymentInfoBanCard();
        info.setDescription(Util.getTitle(mFilm.getTitle()));
        // The amount goes as formatted currency, for example 150000 cents becomes 1500.0 before
        // formatting.
        info.setAmount(Util.formatDecimalsCurrency(getTotalCents() / 100.0));
        // The process identifier is the current time in milliseconds modulo 1000000000, so it has
        // at most nine digits.
        info.setProcessIdentifier(String.valueOf(System.currentTimeMillis() % 1000000000L));
        // Carries the bin of a promotion, or an empty string when there is none.
        info.setAditionalData(mReserve.getBinSelectedForBanCard() == null ? "" : mReserve.getBinSelectedForBanCard());
        if (PaymentTypeDialogFragment.PAYMENT_TOKEN.equals(mPaymentType)) {
            // The token path charges the saved card directly in one payment, so no web form is
            // shown.
            info.setAlistToken(mCardSelected.getAliasToken());
            info.setNumberOfPayment(1);
            mBanCardPayment.executeAliasTokenBuy(info, response -> {
                onBankResponse(response);
                return Unit.INSTANCE;
            });
        } else {
            // The single buy first returns a process id; only a successful call goes on to show
            // the card form.
            mBanCardPayment.executeSingleBuy(info, (processId, success) -> {
                if (success) {
                    loadWebView(processId);
                } else {
                    // A failed single buy hands an empty response to onBankResponse, whose
                    // rejection branch runs when no confirmation with code "00" is present.
                    onBankResponse(new ResponseSingleBuyConfirm());
                }
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * The bank's card form, from the setting's HTML with the process id.
     */
    private void loadWebView(String processId) {
        BanCardWebViewClient client = new BanCardWebViewClient();
        // Called when the client recognises a result URL. The form is hidden and that URL is
        // verified before the answer is handled.
        client.setCheckUrlListener(urlType -> {
            showLoading(getString(R.string.msg_process_purchase));
            hideWebView();
            mBanCardPayment.verifyUrl(urlType, response -> {
                onConfirmResponse(urlType, response);
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
        // Loading from startTransaction ends only when the form page reports it has loaded.
        client.setLoadPage(loaded -> {
            if (loaded) {
                dismissLoading();
            }
            return Unit.INSTANCE;
        });
        webViewBanCard.setWebViewClient(client);
        // JavaScript is turned on for the card form page.
        webViewBanCard.getSettings().setJavaScriptEnabled(true);
        // The form HTML comes from a remote setting, and its [PROCESS_ID] placeholder is replaced
        // with the id of this payment.
        String html = Util.getKeyFromDatabase("htmlBancardVpos2SingleBuyForm").replace("[PROCESS_ID]", processId);
        webViewBanCard.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        webViewBanCard.setVisibility(View.VISIBLE);
        scrollForm.setVisibility(View.GONE);
        // The shopping cart is hidden while the form is on screen, and onConfirmResponse shows it
        // again.
        mListener.showShoppingCart(false);
    }

    public boolean isActiveWebViewPayment() {
        // The null check allows this to be called before the views are bound.
        return webViewBanCard != null && webViewBanCard.getVisibility() == View.VISIBLE;
    }

    public void hideWebView() {
        // Stops any page still loading and returns to the purchase form.
        webViewBanCard.stopLoading();
        webViewBanCard.setVisibility(View.GONE);
        scrollForm.setVisibility(View.VISIBLE);
        dismissLoading();
    }

    /**
     * A finish without a confirmation is asked again, up to five times.
     */
    private void onConfirmResponse(BanCardWebViewClient.UrlType urlType, ResponseSingleBuyConfirm response) {
        // Post-increment retries while the count is 0 through 4, so five retries run. A sixth
        // finish without a confirmation, or any other URL type, goes straight on with the response
        // it has.
        if (urlType == BanCardWebViewClient.UrlType.FINISH && response.getConfirmation() == null && mConfirmRetries++ < 5) {
            mBanCardPayment.retryConfirmPayment(retry -> {
                onConfirmResponse(urlType, retry);
                return Unit.INSTANCE;
            });
        } else {
            mListener.showShoppingCart(true);
            onBankResponse(response);
        }
    }

    private void onBankResponse(ResponseSingleBuyConfirm response) {
        Confirmation confirmation = response.getConfirmation();
        // Only a confirmation with response code "00" counts as approved; a missing confirmation
        // or any other code is rejected.
        if (confirmation != null && "00".equals(confirmation.getResponseCode())) {
            // The approved response is stored before reporting, since both purchaseDone and refund
            // read it.
            mConfirm = response;
            mNottifica.changeStatusAproved(PurchaseConfirmFragment::ignoreState);
            // The loading stays up, because the charge is approved but the booking is still
            // pending.
            reportPayment(confirmation);
        } else {
            dismissLoading();
            mNottifica.changeStatusRejected(PurchaseConfirmFragment::ignoreState);
            tagOrder(false);
            showMessage(getString(R.string.msg_transaction_error));
        }
    }

    private void reportPayment(Confirmation confirmation) {
        // Company mode invoices to the business name and tax number; buyer mode uses the buyer
        // name and the saved document.
        String taxName = mInvoiceWithTaxNumber ? txtBusinessName.getText().toString().trim() : getBuyerName();
        String taxNumber = mInvoiceWithTaxNumber ? txtNit.getText().toString().trim() :
                SharedPreferencesHelper.loadString(SharedPreferencesHelper.PARAM_USER_DOCUMENT);
        OrderPayment payment = new OrderPayment();
        payment.setPerformPayment(true);
        payment.setBookingMode(0);
        payment.setGenerateConcessionVoucherPrintStream(true);
        payment.setReturnPrintStream(true);
        payment.setPassTypesRequestedForOrder(new RequestForOrder(true, true));
        payment.setCustomerEmail(getEmail());
        payment.setCustomerName(getBuyerName());
        payment.setCustomerPhone(txtPhoneNumber.getText().toString().trim());
        // The session comes from the account session or the guest session, chosen by the film's
        // account flag.
        payment.setUserSessionId(SharedPreferencesHelper.loadString(mFilm.isHasAccount() ?
                SharedPreferencesHelper.PARAM_USER_USER_SESSION : SharedPreferencesHelper.PARAM_USER_GUEST_SESSION));
        payment.setOptionalClientId("203.0.113.125");
        // The masked number is sent only for saved-card payments. The total goes in cents with the
        // bank's ticket and authorization numbers.
        payment.setPaymentInfo(new PaymentInfo(mCardSelected == null ? null : mCardSelected.getCardMaskedNumber(), taxName, true,
                getTotalCents(), confirmation.getTicketNumber(), confirmation.getAuthorizationNumber(), taxNumber));
        mCinemarkApi.reportPayment("YOUR_API_KEY", Util.getUrlReportPayment(), payment).enqueue(new Callback<ReportPaymentResponse>() {
            @Override
            public void onResponse(Call<ReportPaymentResponse> call, Response<ReportPaymentResponse> response) {
                // Order logs are saved on every HTTP response, successful or not.
                mListener.saveLogOrders(mNottifica.getUserSessionIdFirestore(), FirebaseFirestore.getInstance());
                // Only a body with result 0 books the order. A missing body or any other result
                // rolls the charge back, just as a network failure does.
                if (response.body() != null && response.body().getResult() == 0) {
                    purchaseDone(response.body());
                } else {
                    refund();
                }
            }

            @Override
            public void onFailure(Call<ReportPaymentResponse> call, Throwable t) {
                refund();
            }
        });
    }

    private void purchaseDone(ReportPaymentResponse body) {
        // The booking values are set on the reserve and request first, so the objects passed into
        // the payment detail below already hold them.
        mReserve.setReservationCode(body.getVistaBookingId());
        mReserve.setReservationNumber(body.getVistaBookingNumber());
        mRequestReserve.setNumeroReserva(body.getVistaBookingNumber());
        mNottifica.changeStatusConfirmed(PurchaseConfirmFragment::ignoreState);
        mNottifica.sendPaymentDetail(mNottifica.getDetailPayment(new NottificaTransactional.InfoPayment(mConfirm, mRequestReserve, mReserve),
                mPaymentType, mRequestReserve.getSeats()), PurchaseConfirmFragment::ignoreState);
        tagOrder(true);
        // Logs the purchase event with the amount in whole units, for example 150000 cents as
        // 1500.0.
        FaceBookEvents.Companion.getInstance(requireContext()).logPurchasedEvent(Util.getTitle(mFilm.getTitle()), "PYG", getTotalCents() / 100.0);
        dismissLoading();

        PurchaseOrReserveFinished finished = new PurchaseOrReserveFinished();
        finished.setMail(getEmail());
        finished.setmTheatherName(mReserve.getNameTheater());
        finished.setmDate(mReserve.getDate());
        // Marks the result as a paid purchase, not a reservation.
        finished.setReserve(false);
        finished.setmHour(mReserve.getHour());
        finished.setmNumberSeats(mReserve.getNumbersReserve());
        finished.setmSeats(mRequestReserve.getSeats());
        finished.setmRoom(mReserve.getHall());
        finished.setmCode(body.getVistaBookingId());
        finished.setTransNumber(body.getVistaTransNumber());
        finished.setTicketList(mReserve.getTicketList());
        finished.setmTotalValue(Util.formatDecimalsCurrency(getTotalCents() / 100.0));
        // Integer division drops the cents of the surcharge, so 2550 becomes "25".
        finished.setmSurchage(String.valueOf(mRequestReserve.getRecargoVenta().intValue() / 100));
        mListener.reserveFinished(finished);
    }

    /**
     * The charge stands but the booking failed: it is rolled back when refunds are on, and the
     * refund screen follows; otherwise the failure is reported.
     */
    private void refund() {
        tagOrder(false);
        // Any value other than "true" disables the rollback. The charge is then left standing,
        // marked as pending refund with the payment data, and the failure screen is shown.
        if (!Util.getKeyFromDatabase("enable_refund_bancard").equals("true")) {
            dismissLoading();
            mNottifica.changeStatusPendingRefund(new NottificaTransactional.InfoPayment(mConfirm, mRequestReserve, mReserve), PurchaseConfirmFragment::ignoreState);
            mListener.onReportPaymentFailure();
            return;
        }
        mBanCardPayment.executeRollback(status -> {
            dismissLoading();
            // Only the status "success" counts as refunded. The refund screen gets the email,
            // theater, amount, bank ticket number and report date.
            if ("success".equals(status)) {
                mNottifica.changeStatusRefund(PurchaseConfirmFragment::ignoreState);
                mListener.onReportRefundPayment(new Refund(getEmail(), mReserve.getNameTheater(), Util.formatDecimalsCurrency(getTotalCents() / 100.0),
                        mConfirm.getConfirmation().getTicketNumber(), DateUtils.getDateReportForRefund()));
            } else {
                // A failed rollback is logged with no payment info and ends on the same failure
                // screen as a disabled refund.
                mNottifica.changeStatusErrorRefund(null, PurchaseConfirmFragment::ignoreState);
                mListener.onReportPaymentFailure();
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Checkout analytics need the order and the concession fee of the reserve.
     */
    private void tagCheckout(boolean beginCheckout, boolean addInfo) {
        // Tagging is skipped when the reserve has no order or no concession fee.
        if (mReserve.getOrder() != null && mReserve.getFeeConcession() != null) {
            TagginUtil.screenTaggingFirebaseAddCheckPurchase(mReserve, getContext(), mCat, mPaymentType, beginCheckout, addInfo);
        }
    }

    /**
     * The flag is true for a booked order, and false for a rejected payment or a refund.
     */
    private void tagOrder(boolean finished) {
        if (mReserve.getOrder() != null && mReserve.getFeeConcession() != null) {
            TagginUtil.screenTaggingFirebaseOrderState(mReserve, getContext(), mCat, mPaymentType, finished);
        }
    }

    private void showMessage(String message) {
        // Messages show as a dialog with a warning icon, drawn over the current screen.
        showDialogOnTop(CommonDialogFragment.newInstance(message, R.drawable.ic_warning));
    }
}
