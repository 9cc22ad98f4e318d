/*
 * Pays for a concession order in stages driven by user taps and asynchronous callbacks. pay checks
 * the terms box and email, orders the items once through an Rx call and opens the payment-type
 * dialog, which calls back loadForm. A saved-card payment may first detour through the card picker
 * and onActivityResult. startTransaction then opens a logged transaction and payWithBank charges
 * either the saved card's token or the bank's web form. onBankResponse reports the booking, which
 * ends in purchaseDone or refund. Amounts are kept in cents and divided by 100 only for display
 * and the bank amount.
 */
package com.garnolix.android.cmkpy.ui.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.garnolix.android.cmkpy.R
import com.garnolix.android.cmkpy.bancard.domain.Card
import com.garnolix.android.cmkpy.bancard.service.BanCardManager
import com.garnolix.android.cmkpy.domain.Concession
import com.garnolix.android.cmkpy.domain.ConcessionItemOrder
import com.garnolix.android.cmkpy.domain.ConcessionOrder
import com.garnolix.android.cmkpy.domain.ConcessionPurchase
import com.garnolix.android.cmkpy.domain.OrderPayment
import com.garnolix.android.cmkpy.domain.PaymentInfo
import com.garnolix.android.cmkpy.domain.Refund
import com.garnolix.android.cmkpy.domain.RequestForOrder
import com.garnolix.android.cmkpy.events.FaceBookEvents
import com.garnolix.android.cmkpy.net.Endpoints
import com.garnolix.android.cmkpy.net.responses.Confirmation
import com.garnolix.android.cmkpy.net.responses.ReportPaymentResponse
import com.garnolix.android.cmkpy.net.responses.ResponseSingleBuyConfirm
import com.garnolix.android.cmkpy.nottifica.NottificaTransactional
import com.garnolix.android.cmkpy.payment.BanCardPayment
import com.garnolix.android.cmkpy.payment.BanCardWebViewClient
import com.garnolix.android.cmkpy.payment.PaymentInfoBanCard
import com.garnolix.android.cmkpy.ui.activities.ActivityPurchaseConcessionsFinished
import com.garnolix.android.cmkpy.ui.activities.AddCreditCardActivity
import com.garnolix.android.cmkpy.ui.activities.MyCardsActivity
import com.garnolix.android.cmkpy.ui.activities.PayConcessionsActivity
import com.garnolix.android.cmkpy.ui.adapters.ConcessionsSelectedAdapter
import com.garnolix.android.cmkpy.ui.dialog.CommonDialogFragment
import com.garnolix.android.cmkpy.ui.fragments.base.BaseFragment
import com.garnolix.android.cmkpy.util.DateUtils
import com.garnolix.android.cmkpy.util.IntentHelper
import com.garnolix.android.cmkpy.util.SharedPreferencesHelper
import com.garnolix.android.cmkpy.util.TagginUtil
import com.garnolix.android.cmkpy.util.Util

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_pay_concessions.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Pays a concession order: the items are ordered once, the user picks card form or saved card,
 * the bank charges the order total and the booking is reported. Every step is logged as a
 * transaction state; a booking that fails after the charge is rolled back when refunds are on.
 */
class PayConcessionsFragment : BaseFragment() {

    /**
     * Set only through newInstance and read from onViewCreated on, so the fragment must be created
     * with it; it also receives the server order and booking ids as they arrive.
     */
    private lateinit var mConcession: ConcessionPurchase
    /**
     * Fee in cents as a double; 0 hides the fee row and adds no fee item to the order.
     */
    private var mFeeConcession = 0.0
    private var mBookingFee: Concession? = null
    /** Additional data the bank gets for a bin promotion. */
    private var mBinCode = ""
    /** The promotion code the user typed. */
    private var mBinCodeData = ""
    /**
     * Filled asynchronously by loadCards, so a payment-type dialog opened before the cards arrive
     * sees an empty list.
     */
    private var mCards: List<Card> = emptyList()
    private var mCardSelected: Card? = null
    /**
     * Empty until loadForm picks a method.
     */
    private var mPaymentType = ""
    /**
     * Counts confirmation retries of the current web-form payment; it is reset at the start of
     * each charge.
     */
    private var mConfirmRetries = 0
    private var mConfirmation: Confirmation? = null
    private lateinit var mBanCardPayment: BanCardPayment
    private lateinit var mNottifica: NottificaTransactional
    /**
     * Holds the order subscription so onDestroy can clear it.
     */
    private val mCompositeDisposable = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_pay_concessions, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The payment and transaction helpers are rebuilt with each view; the transaction log is
        // told whether the user has an account.
        mBanCardPayment = BanCardPayment(mCinemarkApi)
        mNottifica = NottificaTransactional(mNetworkModule, !mConcession.isGuestUser)
        lab_theater_pay.text = mConcession.mTheaterSelected?.name
        rv_concessions_pay.layoutManager = LinearLayoutManager(context)
        rv_concessions_pay.adapter = ConcessionsSelectedAdapter(null, mConcession.concessionsToPay)
        panel_fee_pay.visibility = if (mFeeConcession > 0) View.VISIBLE else View.GONE
        // Example: a 350.0-cent fee with items of 5000 cents formats 3.5 as the fee and 53.5 as
        // the total.
        lab_fee_pay.text = Util.formatDecimalsCurrency(mFeeConcession / 100)
        lab_total_pay.text = Util.formatDecimalsCurrency((mConcession.total + mFeeConcession) / 100)
        txt_email_pay.setText(SharedPreferencesHelper.loadString(SharedPreferencesHelper.PARAM_USER_MAIL))
        loadTerms()
        lab_card_pay.setOnClickListener { openMyCards() }
        lab_pay_concessions.setOnClickListener { pay() }
        loadCards()
        // This tagging call passes true, false and an empty method; loadForm repeats it with
        // false, true and the chosen method.
        TagginUtil.screenTaggingFirebaseAddToCartConcessions(concessions(), mFeeConcession, mConcession.mTheaterSelected, context, true, false, "")
    }

    override fun onDestroy() {
        super.onDestroy()
        mCompositeDisposable.clear()
    }

    private fun concessions(): ArrayList<Concession> = mConcession.concessionsToPay ?: arrayListOf()

    /**
     * Read fresh from the field on every use, so the transaction, the report and any refund use
     * whatever address the field holds at that moment.
     */
    private fun email(): String = txt_email_pay.text.toString().trim()

    private fun userSession(): String = SharedPreferencesHelper.loadString(
        if (mConcession.isGuestUser) SharedPreferencesHelper.PARAM_USER_GUEST_SESSION else SharedPreferencesHelper.PARAM_USER_USER_SESSION)

    /** The order total from the server once ordered, else the items plus the fee. */
    private fun totalCents(): Int = mConcession.order?.totalValueCents ?: (mConcession.total + mFeeConcession.toInt())

    private fun loadTerms() {
        val purchase = getString(R.string.msg_purchase)
        val policy = getString(R.string.police)
        val terms = getString(R.string.msg_terms)
        // Example: with 'Buy', 'Policy' and 'Terms' the text is 'Buy Policy, Terms'; the first
        // span covers indexes 4 to 10 (Policy) and the second 12 to 17 (Terms), tagged 0 and 1.
        val text = SpannableString("$purchase $policy, $terms")
        text.setSpan(PayConcessionsSpan(0, this), purchase.length + 1, purchase.length + 1 + policy.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.setSpan(PayConcessionsSpan(1, this), text.length - terms.length, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        lab_terms_pay.text = text
        lab_terms_pay.movementMethod = LinkMovementMethod.getInstance()
    }

    /** Saved cards exist only for users with a numeric document. */
    private fun loadCards() {
        val document = SharedPreferencesHelper.loadString(SharedPreferencesHelper.PARAM_USER_DOCUMENT)
        // Example: '1234567' loads cards, while an empty, null or '12-34' value leaves the list
        // empty.
        if (!document.isNullOrEmpty() && document.all { it.isDigit() }) {
            BanCardManager(mCinemarkApi, document.toLong()).getCards { mCards = it }
        }
    }

    private fun pay() {
        if (!chk_terms_pay.isChecked) {
            Toast.makeText(context, getString(R.string.msg_required_terms_and_conditions), Toast.LENGTH_SHORT).show()
        } else if (!Util.isValidEmail(email())) {
            txt_email_pay.error = getString(R.string.msg_valid_email)
        } else if (mConcession.isOrderAdded) {
            showPaymentType()
        } else {
            orderConcessions()
        }
    }

    private fun orderConcessions() {
        showLoading(getString(R.string.msg_process_purchase))
        val order = ConcessionOrder()
        // The selected theater must be set, or the !! throws.
        order.CinemaId = mConcession.mTheaterSelected!!.id
        order.UserSessionId = userSession()
        order.Concessions = ArrayList(concessions().map { ConcessionItemOrder(it.qtySelected, it.id) })
        // The fee goes in as one extra item of quantity 1, with its amount truncated to whole
        // cents. This happens only when a booking-fee item exists and the fee is positive.
        mBookingFee?.let { if (mFeeConcession > 0) order.Concessions.add(ConcessionItemOrder(1, it.id, mFeeConcession.toInt())) }
        mCompositeDisposable.add(mCinemarkApi.orderConcessions("YOUR_X_API_KEY", "application/json", "YOUR_X_API_KEY",
            Endpoints.getUrlAddConsessions(), order)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                dismissLoading()
                // Result 0 stores the server order, which totalCents then prefers for every later
                // amount.
                if (response.result == 0) {
                    mConcession.order = response.order
                    mConcession.isOrderAdded = true
                    showPaymentType()
                } else {
                    // A non-zero result shows the server's description, or a retry message when it
                    // has none, and the items stay unordered.
                    showError(response.errorDescription ?: getString(R.string.msg_try_again))
                }
            }) {
                dismissLoading()
                showError(getString(R.string.msg_connection_error))
            })
    }

    /** A bin promotion needs a saved card, so the card form is offered only without one. */
    private fun showPaymentType() {
        // The second argument is whether saved cards exist; the third is whether a promotion code
        // and saved cards are both present.
        val dialog = PaymentTypeDialogFragment.newInstance(SCREEN_NAME, mCards.isNotEmpty(), mBinCode.isNotEmpty() && mCards.isNotEmpty())
        dialog.setTargetFragment(this, 0)
        dialog.show(parentFragmentManager, PaymentTypeDialogFragment.TAG)
    }

    /** Called by PaymentTypeDialogFragment with the chosen method. */
    fun loadForm(paymentType: String) {
        mPaymentType = paymentType
        mConcession.paymentMethod = paymentType
        TagginUtil.screenTaggingFirebaseAddToCartConcessions(concessions(), mFeeConcession, mConcession.mTheaterSelected, context, false, true, paymentType)
        val token = paymentType == PaymentTypeDialogFragment.PAYMENT_TOKEN
        lab_card_pay.visibility = if (token) View.VISIBLE else View.GONE
        // A saved-card payment without a chosen card waits for the picker, and onActivityResult
        // then starts the transaction; any other case starts it now.
        if (token && mCardSelected == null) openMyCards() else startTransaction()
    }

    private fun openMyCards() {
        val bundle = Bundle()
        bundle.putParcelableArrayList(MyCardsActivity.PARAM_LIST_CARDS, ArrayList(mCards))
        IntentHelper.goToMyCards(activity, bundle, MyCardsActivity.SELECT_CARD)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == MyCardsActivity.SELECT_CARD && resultCode == Activity.RESULT_OK) {
            // A cancelled pick, missing data or no card leaves the selection as it was.
            val card = data?.getParcelableExtra<Card>(AddCreditCardActivity.PARAM_CARD_ADDED) ?: return
            mCardSelected = card
            lab_card_pay.text = "${card.cardBrand} ${card.cardMaskedNumber}"
            // A pick made from the card label outside a token payment only updates the selection.
            if (mPaymentType == PaymentTypeDialogFragment.PAYMENT_TOKEN) startTransaction()
        }
    }

    /** The transaction id must exist before any state change, so a failure here stops the payment. */
    private fun startTransaction() {
        showLoading(getString(R.string.msg_process_purchase))
        mNottifica.getIdForTransaction(email(), mPaymentType, object : NottificaTransactional.ResponseNottifica {
            override fun changeMade(isSuccessFull: Boolean, msj: String) {
                if (isSuccessFull) {
                    // Loading stays shown while the status is marked pending and the charge
                    // starts.
                    mNottifica.changeStatusPending(PayConcessionsDetailResponse())
                    payWithBank()
                } else {
                    dismissLoading()
                    showError(getString(R.string.msg_connection_error))
                }
            }
        })
    }

    private fun payWithBank() {
        // The retry counter restarts with each charge, so every web-form payment gets its own
        // retries.
        mConfirmRetries = 0
        val info = PaymentInfoBanCard()
        info.description = mConcession.mTheaterSelected?.name ?: ""
        // Example: 5350 cents becomes 53.5 before formatting.
        info.amount = Util.formatDecimalsCurrency(totalCents() / 100.0)
        // Example: a clock of 1700000123456 ms gives '123456'; the identifier is at most nine
        // digits, and leading zeros are dropped.
        info.processIdentifier = (System.currentTimeMillis() % 1000000000L).toString()
        // The promotion data travels with the charge and is empty when there is none.
        info.aditionalData = mBinCode
        if (mPaymentType == PaymentTypeDialogFragment.PAYMENT_TOKEN) {
            info.alistToken = mCardSelected!!.aliasToken
            // A token charge is a single payment made against the saved card's alias.
            info.numberOfPayment = 1
            mBanCardPayment.executeAliasTokenBuy(info) { onBankResponse(it) }
        } else {
            // The form payment first opens a process. On success the bank's form is loaded with
            // its id; otherwise a fresh response object goes through onBankResponse.
            mBanCardPayment.executeSingleBuy(info) { processId, success ->
                if (success) loadWebView(processId) else onBankResponse(ResponseSingleBuyConfirm())
            }
        }
    }

    /** The bank's card form, from the setting's HTML with the process id. */
    private fun loadWebView(processId: String) {
        val client = BanCardWebViewClient()
        // When the form navigates to a result URL, the web view is hidden behind the loading
        // message and the bank is asked to verify that URL.
        client.setCheckUrlListener { urlType ->
            showLoading(getString(R.string.msg_process_purchase))
            showWebView(false)
            mBanCardPayment.verifyUrl(urlType) { onConfirmResponse(urlType, it) }
        }
        // Loading set by startTransaction stays until the bank page reports it has loaded.
        client.setLoadPage { loaded -> if (loaded) dismissLoading() }
        web_pay_concessions.webViewClient = client
        web_pay_concessions.settings.javaScriptEnabled = true
        // Example: a setting whose form markup holds [PROCESS_ID] gets the id from payWithBank in
        // its place.
        val html = Util.getKeyFromDatabase("htmlBancardVpos2SingleBuyForm").replace("[PROCESS_ID]", processId)
        web_pay_concessions.loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
        showWebView(true)
    }

    private fun showWebView(show: Boolean) {
        web_pay_concessions.visibility = if (show) View.VISIBLE else View.GONE
        scroll_pay_concessions.visibility = if (show) View.GONE else View.VISIBLE
    }

    /** A finish without a confirmation is asked again, up to five times. */
    private fun onConfirmResponse(urlType: BanCardWebViewClient.UrlType, response: ResponseSingleBuyConfirm) {
        // The counter is checked before it increments, so values 0 to 4 allow a retry and the
        // sixth empty answer goes to onBankResponse. Other URL types go there at once.
        if (urlType == BanCardWebViewClient.UrlType.FINISH && response.confirmation == null && mConfirmRetries++ < 5) {
            mBanCardPayment.retryConfirmPayment { onConfirmResponse(urlType, it) }
        } else {
            onBankResponse(response)
        }
    }

    private fun onBankResponse(response: ResponseSingleBuyConfirm) {
        val confirmation = response.confirmation
        // Only response code '00' counts as approved; any other code or a missing confirmation is
        // a rejection.
        if (confirmation != null && confirmation.responseCode == "00") {
            mConfirmation = confirmation
            // The confirmation is kept for the refund report and the status is marked approved.
            // The booking is then reported with the bank's ticket and authorization numbers.
            mNottifica.changeStatusAproved(PayConcessionsDetailResponse())
            reportPayment(confirmation)
        } else {
            dismissLoading()
            // Clearing the type means a later card pick does not restart the charge on its own;
            // the user has to choose a method again.
            mPaymentType = ""
            mNottifica.changeStatusRejected(PayConcessionsErrorResponse())
            TagginUtil.screenTaggingFirebasePurchaseFinished(concessions(), mFeeConcession, mConcession.mTheaterSelected, context, false, mConcession.paymentMethod, "")
            showError(getString(R.string.msg_transaction_error))
        }
    }

    private fun reportPayment(confirmation: Confirmation) {
        // The customer name falls back to the typed email when no full name is stored.
        val name = SharedPreferencesHelper.loadString(SharedPreferencesHelper.PARAM_USER_FULLNAME) ?: email()
        val payment = OrderPayment()
        payment.setPerformPayment(true)
        payment.setBookingMode(0)
        payment.setGenerateConcessionVoucherPrintStream(true)
        payment.setReturnPrintStream(true)
        payment.setPassTypesRequestedForOrder(RequestForOrder(true, true))
        payment.setCustomerEmail(email())
        payment.setCustomerName(name)
        payment.setCustomerPhone(SharedPreferencesHelper.loadString(SharedPreferencesHelper.PARAM_USER_PHONE))
        payment.setUserSessionId(userSession())
        payment.setOptionalClientId("203.0.113.125")
        // The masked number is null when no saved card was selected.
        payment.setPaymentInfo(PaymentInfo(mCardSelected?.cardMaskedNumber, name, true, totalCents(),
            confirmation.ticketNumber, confirmation.authorizationNumber,
            SharedPreferencesHelper.loadString(SharedPreferencesHelper.PARAM_USER_DOCUMENT)))
        mCinemarkApi.reportPayment("YOUR_API_KEY", Util.getUrlReportPayment(), payment).enqueue(object : Callback<ReportPaymentResponse> {
            override fun onResponse(call: Call<ReportPaymentResponse>, response: Response<ReportPaymentResponse>) {
                // A response that arrives after the fragment is detached is ignored, so neither
                // the purchase screen nor a refund follows.
                if (!isAdded) return
                val body = response.body()
                // A missing body or any non-zero result counts as a failed booking and leads to
                // refund, as does a network failure.
                if (body != null && body.result == 0) purchaseDone(body) else refund()
            }

            override fun onFailure(call: Call<ReportPaymentResponse>, t: Throwable) {
                if (!isAdded) return
                refund()
            }
        })
    }

    private fun purchaseDone(body: ReportPaymentResponse) {
        mConcession.vistaBookingId = body.vistaBookingId ?: ""
        mConcession.vistaBookingNumber = body.vistaBookingNumber ?: ""
        // The number goes on the order only when it is numeric; for example, '4521' is stored as
        // 4521, while 'A12' leaves the order unchanged.
        body.vistaBookingNumber?.toIntOrNull()?.let { mConcession.order?.vistaBookingNumber = it }
        mNottifica.changeStatusConfirmed(PayConcessionsDetailResponse())
        // The log is marked confirmed before the payment detail is sent, with the masked card or
        // an empty string.
        mNottifica.sendPaymentDetail(mNottifica.getDetailPaymentConcession(
            NottificaTransactional.InfoPaymentConssesiones(mCardSelected?.cardMaskedNumber ?: "", mConcession), mPaymentType),
            PayConcessionsDetailResponse())
        // The purchase event gets the amount in currency units, for example 5350 cents as 53.5.
        FaceBookEvents.getInstance(requireContext()).logPurchasedEvent(SCREEN_NAME, "PYG", totalCents() / 100.0)
        // The coupon tag fires only when the user typed a promotion code.
        if (mBinCodeData.isNotEmpty()) TagginUtil.screenTaggingFirebaseCoupon(mBinCodeData, context)
        dismissLoading()
        ActivityPurchaseConcessionsFinished.startActivity(mConcession, requireContext(), mFeeConcession)
        // The pay screen's activity is finished after the result screen is started.
        activity?.finish()
    }

    /** The charge stands but the booking failed: roll it back when refunds are on. */
    private fun refund() {
        TagginUtil.screenTaggingFirebasePurchaseFinished(concessions(), mFeeConcession, mConcession.mTheaterSelected, context, false, mConcession.paymentMethod, "")
        // Anything but the exact string 'true' counts as refunds off: the error is logged and the
        // booking error shown, and the charge is left as it is.
        if (Util.getKeyFromDatabase("enable_refund_bancard") != "true") {
            mNottifica.changeStatusError(PayConcessionsErrorResponse())
            showBookingError()
            return
        }
        mBanCardPayment.executeRollback { status ->
            if (status == "success") {
                dismissLoading()
                mNottifica.changeStatusRefund(PayConcessionsRefundResponse())
                (activity as PayConcessionsActivity).onReportRefundPayment(Refund(email(), mConcession.mTheaterSelected?.name,
                    Util.formatDecimalsCurrency(totalCents() / 100.0), mConfirmation?.ticketNumber, DateUtils.getDateReportForRefund()))
            } else {
                // A failed rollback is logged as a refund error and ends in the same booking error
                // dialog.
                mNottifica.changeStatusErrorRefund(null, PayConcessionsRefundErrorResponse())
                showBookingError()
            }
        }
    }

    private fun showBookingError() {
        dismissLoading()
        // The dialog's action returns to the main activity.
        showDialogOnTop(CommonDialogFragment.newInstance(getString(R.string.msg_transaction_error_vista),
            { IntentHelper.goToMainActivity(activity) }, R.drawable.ic_warning))
    }

    private fun showError(message: String) {
        showDialogOnTop(CommonDialogFragment.newInstance(message, R.drawable.ic_warning))
    }

    companion object {
        const val SCREEN_NAME = "PayConcessionsFragment"

        fun newInstance(concession: ConcessionPurchase, feeConcession: Double, bookingFee: Concession?,
                        binCode: String, binCodeData: String): PayConcessionsFragment {
            // The values go on the instance, not into arguments, so newInstance is the only way to
            // set them.
            return PayConcessionsFragment().apply {
                mConcession = concession
                mFeeConcession = feeConcession
                mBookingFee = bookingFee
                mBinCode = binCode
                mBinCodeData = binCodeData
            }
        }
    }
}
