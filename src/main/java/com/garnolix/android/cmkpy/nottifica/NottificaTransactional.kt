/*
 * Reports a purchase's lifecycle to a notification service through RxJava API calls.
 * getIdForTransaction must succeed first: it stores the email and the returned transaction, and
 * every later state change, refund email and sent payment detail reads that transaction id, the
 * email and the generated session id. Each call runs on the io scheduler and reports back on the
 * Android main thread through a ResponseNottifica callback. The status methods store the listener,
 * and for refunds a mail template, before posting a TransactionRequest. getDetailPayment and
 * getDetailPaymentConcession turn ticket or concession purchases into a RequestPaymentDetail for
 * sendPaymentDetail, converting cent amounts to currency strings.
 */
package com.garnolix.android.cmkpy.nottifica

import com.garnolix.android.cmkpy.bancard.domain.ResponseSingleBuy
import com.garnolix.android.cmkpy.domain.ConcessionPurchase
import com.garnolix.android.cmkpy.domain.ReportRefundRequest
import com.garnolix.android.cmkpy.domain.RequestReserve
import com.garnolix.android.cmkpy.domain.Reserve
import com.garnolix.android.cmkpy.module.NetworkModule
import com.garnolix.android.cmkpy.net.Endpoints
import com.garnolix.android.cmkpy.net.responses.ResponseSingleBuyConfirm
import com.garnolix.android.cmkpy.nottifica.domain.PaymentDetail
import com.garnolix.android.cmkpy.nottifica.domain.PaymentDetails
import com.garnolix.android.cmkpy.nottifica.domain.ProductPayment
import com.garnolix.android.cmkpy.nottifica.domain.RequestPaymentDetail
import com.garnolix.android.cmkpy.nottifica.domain.ServiceCharge
import com.garnolix.android.cmkpy.nottifica.domain.State
import com.garnolix.android.cmkpy.nottifica.domain.TicketDetail
import com.garnolix.android.cmkpy.nottifica.domain.TransactionData
import com.garnolix.android.cmkpy.nottifica.domain.TransactionDetail
import com.garnolix.android.cmkpy.nottifica.domain.TransactionIdentifier
import com.garnolix.android.cmkpy.nottifica.domain.TransactionRequest
import com.garnolix.android.cmkpy.nottifica.responses.GetTransactionResponse
import com.garnolix.android.cmkpy.util.AppConstants
import com.garnolix.android.cmkpy.util.DateUtils
import com.garnolix.android.cmkpy.util.SharedPreferencesHelper
import com.garnolix.android.cmkpy.util.Util

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class NottificaTransactional(var networkModule: NetworkModule, private val isSessionActive: Boolean) {
    interface ResponseNottifica {
        /**
         * On success msj is the transaction id after getIdForTransaction and an empty string after
         * a state change or payment detail; on failure it is the server message or the exception's
         * localized message.
         */
        fun changeMade(isSuccessFull: Boolean, msj: String)
    }

    /**
     * Set only when the transaction id request succeeds; reading it earlier throws
     * UninitializedPropertyAccessException, so state changes, refund emails, sendPaymentDetail and
     * getDetailPaymentConcession all depend on getIdForTransaction having completed.
     */
    private lateinit var transactional: GetTransactionResponse
    private val compositeDisposable = CompositeDisposable()

    /**
     * Empty open base type; InfoPaymentConssesiones extends it, InfoPayment does not.
     */
    open class InfoBase

    var userSessionIdFirestore: String = ""
    /**
     * Every service charge line built by getCharges uses this quantity.
     */
    val QUANTITY_SERVICE_CHARGE = "1"
    /**
     * Stays 0 until a refund method sets it, and keeps its last value afterwards; only infoRefund
     * reads it, so it reaches the server only through executeSendRefund.
     */
    private var template: Int = 0
    /**
     * Holds the email exactly as passed, untrimmed and not lowercased, and is copied into every
     * request and into the session id.
     */
    private lateinit var email: String
    fun getIdForTransaction(email: String, paymentMethod: String, listener: ResponseNottifica) {
        // The email must be stored before generationSessionId runs, since the session id begins
        // with it.
        this.email = email
        generationSessionId()
        val transactionIdentifier = TransactionIdentifier()
        // Only the identifier sent here is trimmed and lowercased; the stored email keeps the
        // caller's form.
        transactionIdentifier.email = email.trim().toLowerCase()
        transactionIdentifier.service = paymentMethod
        transactionIdentifier.firebase_identifier = getFireBaseId()
        networkModule.provideApi().getTransactionId("YOUR_NOTTIFICA_API_TOKEN", Endpoints.createTransactionId(), transactionIdentifier)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    transactional = response
                    // The listener receives the new transaction id as text, e.g. an id of 42
                    // arrives as "42".
                    listener.changeMade(true, transactional.transaction.id.toString())
                }) { e ->
                    listener.changeMade(false, e.localizedMessage)
                }
    }

    /**
     * Shared by all state-change methods and read when the response arrives, so if a second status
     * call starts before the first finishes, both results go to the newer listener.
     */
    private lateinit var listener: ResponseNottifica

    fun changeStatusPending(listener: ResponseNottifica) {
        this.listener = listener
        executeChangeState(State.PENDING.state)
    }

    fun changeStatusAproved(listener: ResponseNottifica) {
        this.listener = listener
        executeChangeState(State.APPROVED.state)
    }

    fun changeStatusConfirmed(listener: ResponseNottifica) {
        this.listener = listener
        executeChangeState(State.CONFIRMED.state)
    }

    fun changeStatusError(listener: ResponseNottifica) {
        this.listener = listener
        executeChangeState(State.ERROR.state)
    }

    fun changeStatusRejected(listener: ResponseNottifica) {
        this.listener = listener
        executeChangeState(State.REJECTED.state)
    }

    fun changeStatusRefund(infoPayment: InfoPayment, listener: ResponseNottifica) {
        this.listener = listener
        // The infoPayment argument is not read here; this overload behaves like the one without
        // it.
        template = 3001
        executeChangeState(State.REFUND.state)
    }

    fun changeStatusRefund(listener: ResponseNottifica) {
        this.listener = listener
        template = 3001
        executeChangeState(State.REFUND.state)
    }

    fun changeStatusPendingRefund(infoPayment: InfoPayment, listener: ResponseNottifica) {
        this.listener = listener
        // The template is set before executeSendRefund so infoRefund puts 3002 into the email
        // request; the state finally sent is ERROR_REFUND.
        template = 3002
        executeSendRefund(infoPayment, State.ERROR_REFUND.state)
    }

    fun changeStatusErrorRefund(infoPayment: InfoPayment?, listener: ResponseNottifica) {
        this.listener = listener
        template = 3003
        executeChangeState(State.ERROR_REFUND.state)
    }

    private fun executeSendRefund(infoPayment: InfoPayment, state: String) {
        val request = infoRefund(infoPayment, state)
        // Both the success and the error branch go on to executeChangeState, so the state is
        // posted even if the email fails and an email error never reaches the listener.
        networkModule.provideApi().sendRefundEmail("YOUR_NOTTIFICA_API_TOKEN", "application/vnd.nottifica.v1+json", Endpoints.sendRefundEmail(), request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ nottifica ->
                    executeChangeState(state)
                }) {
                    executeChangeState(state)
                }
    }

    private fun infoRefund(infoPayment: InfoPayment, state: String): ReportRefundRequest {
        val request = ReportRefundRequest()
        request.id = transactional.transaction.id
        request.template = template
        request.appIdentifier = "YOUR_NOTTIFICA_APP_IDENTIFIER"
        request.email = email
        request.name = "name_defualt"
        // Both transactionCode and responseMsg carry the ERROR_REFUND state value whatever state
        // is passed in.
        request.transactionCode = State.ERROR_REFUND.state
        request.responseMsg = State.ERROR_REFUND.state
        request.transactionDate = DateUtils.getDateReportForRefund()
        request.state = state
        request.theater = infoPayment.reserve.nameTheater
        // Cents become currency units before formatting, e.g. a totalValueCents of 4550 gives
        // 45.5.
        request.total = Util.formatDecimalsCurrency(infoPayment.reserve.order.totalValueCents / 100.0)
        return request
    }

    private fun executeChangeState(state: String) {
        val request = dataTransactional(state)
        networkModule.provideApi().changeTransactional("YOUR_NOTTIFICA_API_TOKEN", Endpoints.changeStateTransactional(), request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ nottifica ->
                    if (nottifica.isSuccess) {
                        listener.changeMade(true, "")
                    } else {
                        listener.changeMade(false, nottifica.message)
                    }
                }) { e ->
                    listener.changeMade(false, e.localizedMessage)
                }
    }

    private fun dataTransactional(state: String): TransactionRequest {
        val request = TransactionRequest()
        request.email = email
        request.transactionId = transactional.transaction.id
        request.state = state
        request.firebaseIdentifier = userSessionIdFirestore
        request.platform = "android"
        // The state change always sends an empty TransactionData.
        request.transactionData = TransactionData()
        return request
    }

    private fun getFireBaseId(): String {
        // Reuses the id already built in getIdForTransaction, since generationSessionId does
        // nothing once the id is non-empty.
        generationSessionId()
        return userSessionIdFirestore
    }

    fun sendPaymentDetail(paymentDetail: RequestPaymentDetail, listener: ResponseNottifica) {
        // Mutates the caller's request so it carries the current transaction id before sending.
        paymentDetail.id = transactional.transaction.id
        networkModule.provideApi().sendPaymentDetail("YOUR_NOTTIFICA_API_TOKEN", "application/vnd.nottifica.v1+json", Endpoints.putPaymentDetail(), paymentDetail)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ nottifica ->
                    if (nottifica.isSuccess) {
                        listener.changeMade(true, "")
                    } else {
                        listener.changeMade(false, nottifica.message)
                    }
                }) { e ->
                    listener.changeMade(false, e.localizedMessage)
                }
    }

    fun getDetailPayment(infoPayment: InfoPayment, paymentMethod: String, chairsString: String): RequestPaymentDetail {
        val trasactionDetail = TransactionDetail()
        trasactionDetail.payMethod = paymentMethod
        // When the response is missing or not a ResponseSingleBuyConfirm, the transaction detail
        // carries only the pay method.
        val confirm = (infoPayment.response as? ResponseSingleBuyConfirm)?.let {
            trasactionDetail.card = Util.separateCardNumber("888888****8888")
            trasactionDetail.transactionCode = it.confirmation.ticketNumber
            trasactionDetail.authCode = it.confirmation.authorizationNumber
            // A non-null reservation number takes priority; without one the shop process id from
            // the confirmation is used as reference code.
            if (infoPayment.requestReserve.numeroReserva != null) {
                trasactionDetail.referenceCode = infoPayment.requestReserve.numeroReserva!!
            } else {
                trasactionDetail.referenceCode = it.confirmation.shopProcessId
            }
            it
        }
        val ticketDetail = TicketDetail()
        ticketDetail.theater = infoPayment.reserve.nameTheater
        ticketDetail.movie = infoPayment.reserve.movie
        ticketDetail.date = DateUtils.getDateFormatPaymentDetail(infoPayment.reserve.date)
        ticketDetail.room = infoPayment.reserve.hall
        ticketDetail.chairs = chairsString
        val paymentDetails = PaymentDetails()
        paymentDetails.products = loadProductsPayment(infoPayment.reserve)
        paymentDetails.serviceCharge = getCharges(infoPayment.requestReserve)
        // Duties are the sale surcharge times AppConstants.IVA_1O, still in cents until divided by
        // 100 below.
        val duties = ((infoPayment.requestReserve.recargoVenta * AppConstants.IVA_1O))
        // Ticket value and surcharge are each divided by 100 and added, e.g. valor 2500 and
        // recargoVenta 300 give 25 + 3 = 28; the same figure fills both total and subtotal.
        val total = (infoPayment.requestReserve.valor / 100) + (infoPayment.requestReserve.recargoVenta / 100)
        paymentDetails.total = Util.formatDecimalsCurrency(total)
        paymentDetails.subtotal = Util.formatDecimalsCurrency(total)
        paymentDetails.duties = Util.formatDecimalsCurrency(duties / 100)
        val paymentDetail = PaymentDetail()
        paymentDetail.transactionDetail = trasactionDetail
        paymentDetail.ticketDetail = ticketDetail
        paymentDetail.paymentDetails = paymentDetails
        val requestPaymentDetail = RequestPaymentDetail()
        requestPaymentDetail.appIdentifier = "YOUR_NOTTIFICA_APP_IDENTIFIER"
        requestPaymentDetail.paymentDetail = paymentDetail
        requestPaymentDetail.email = email
        return requestPaymentDetail
    }

    fun getDetailPaymentConcession(infoPayment: InfoPaymentConssesiones, paymentMethod: String): RequestPaymentDetail {
        val trasactionDetail = TransactionDetail()
        trasactionDetail.payMethod = paymentMethod
        // Concession purchases have no bank confirmation, so the transaction id fills the
        // transaction, authorization and reference codes.
        trasactionDetail.transactionCode = "${transactional.transaction.id}"
        trasactionDetail.authCode = "${transactional.transaction.id}"
        trasactionDetail.referenceCode = "${transactional.transaction.id}"


        trasactionDetail.card = infoPayment.numberCard

        val ticketDetail = TicketDetail()
        // The non-null assertion throws a NullPointerException when no theater is selected on the
        // concession.
        ticketDetail.theater = infoPayment.concession.mTheaterSelected!!.name
        ticketDetail.movie = ""
        ticketDetail.date = ""
        // Ticket fields that do not apply to concessions are sent as empty strings, with the room
        // as "0".
        ticketDetail.room = "0"
        ticketDetail.chairs = ""
        val paymentDetails = PaymentDetails()
        paymentDetails.products = loadProductsPayment(infoPayment.concession)
        paymentDetails.serviceCharge = getCharges()
        // The concession total is a sum of prices in cents, divided by 100 as the ticket receipt does.
        val total = (infoPayment.concession.total).toDouble() / 100
        paymentDetails.total = Util.formatDecimalsCurrency(total)
        paymentDetails.subtotal = Util.formatDecimalsCurrency(total)
        paymentDetails.duties = Util.formatDecimalsCurrency("0")
        val paymentDetail = PaymentDetail()
        paymentDetail.transactionDetail = trasactionDetail
        paymentDetail.ticketDetail = ticketDetail
        paymentDetail.paymentDetails = paymentDetails
        val requestPaymentDetail = RequestPaymentDetail()
        requestPaymentDetail.appIdentifier = "YOUR_NOTTIFICA_APP_IDENTIFIER"
        requestPaymentDetail.paymentDetail = paymentDetail
        requestPaymentDetail.email = email
        return requestPaymentDetail
    }

    /**
     * response is optional; only a ResponseSingleBuyConfirm adds card and confirmation codes in
     * getDetailPayment.
     */
    data class InfoPayment(val response: ResponseSingleBuy? = null, val requestReserve: RequestReserve, val reserve: Reserve)
    data class InfoPaymentConssesiones(val numberCard:String, val concession: ConcessionPurchase) : InfoBase()
    private fun loadProductsPayment(reserve: Reserve): List<ProductPayment> {
        val result = ArrayList<ProductPayment>()
        for (x in 0 until reserve.ticketList.size) {
            val ticket = reserve.ticketList[x]
            // Ticket types with no selected quantity are left out of the product list.
            if (ticket.quantitySelected > 0) {
                val productPayment = ProductPayment()
                productPayment.name = ticket.description
                productPayment.quantity = ticket.quantitySelected.toString()
                productPayment.unitPrice = Util.formatDecimalsCurrency(ticket.priceInCents.toDouble() / 100)
                // Prices are in cents, e.g. priceInCents 1250 with quantity 2 gives a unit price
                // of 12.5 and a total of 25.0 before formatting.
                productPayment.total = Util.formatDecimalsCurrency((ticket.priceInCents * ticket.quantitySelected).toDouble() / 100)
                result.add(productPayment)
            }
        }
        return result
    }

    private fun loadProductsPayment(concessionPurchase: ConcessionPurchase?): List<ProductPayment> {
        val result = ArrayList<ProductPayment>()
        // A null purchase or a null concessionsToPay list yields an empty product list.
        concessionPurchase?.let { concessionPurchase ->
            concessionPurchase.concessionsToPay?.let { productsByTheater ->
                for (x in productsByTheater) {
                    val productPayment = ProductPayment()
                    productPayment.name = x.description
                    productPayment.quantity = x.qtySelected.toString()
                    // Concession prices are formatted as they are, without the division by 100
                    // used for tickets.
                    productPayment.unitPrice = Util.formatDecimalsCurrency(x.price)
                    productPayment.total = Util.formatDecimalsCurrency(x.price * x.qtySelected)
                    result.add(productPayment)
                }
            }

        }
        return result
    }

    /**
     * Concession payments carry a single service charge line with fixed zero amounts.
     */
    private fun getCharges(): List<ServiceCharge> {
        val result = ArrayList<ServiceCharge>()
        val serviceCharge = ServiceCharge()
        serviceCharge.quantity = QUANTITY_SERVICE_CHARGE
        serviceCharge.total = "S/0.00"
        serviceCharge.unitPrice = "S/0.00"
        result.add(serviceCharge)
        return result
    }

    private fun getCharges(request: RequestReserve): List<ServiceCharge> {
        val result = ArrayList<ServiceCharge>()
        val serviceCharge = ServiceCharge()
        serviceCharge.quantity = QUANTITY_SERVICE_CHARGE
        // One service charge line whose unit price and total are both the surcharge divided by
        // 100, e.g. 300 gives 3.
        serviceCharge.total = Util.formatDecimalsCurrency(request.recargoVenta / 100)
        serviceCharge.unitPrice = Util.formatDecimalsCurrency(request.recargoVenta / 100)

        result.add(serviceCharge)
        return result
    }

    // Builds the session id once: email, current date and the stored session value
    private fun generationSessionId() {
        // Once set, whether here or through the public property, the id is kept for this instance,
        // even if a later transaction uses another email.
        if (userSessionIdFirestore.isEmpty()) {
            // The key read from SharedPreferences depends on whether a user session is active, so
            // guests get the value stored under the guest key.
            val session_user = if (isSessionActive) "com.android.android.user_session" else "com.android.android.guest_user_session"
            userSessionIdFirestore = "$email-${DateUtils.getDate()}-${SharedPreferencesHelper.loadString(session_user)}"
        }
    }
}
