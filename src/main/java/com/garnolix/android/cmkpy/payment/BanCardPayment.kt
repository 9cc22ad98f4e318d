/*
 * Drives a card payment through CinemarkApi in four kinds of request: a single buy that returns a
 * process id for a web checkout, a buy with a saved alias token, a confirmation after the checkout
 * page finishes, and a rollback. Every request body reads the shop process id and amount from
 * tokenBanCard, so executeSingleBuy or executeAliasTokenBuy must run first to fill them. Requests
 * run on the io scheduler, and results come back on the main thread through callbacks. A
 * default-constructed ResponseSingleBuyConfirm stands for a failed or cancelled outcome. The last
 * confirmation response is kept for getConfirmationPayment, and all subscriptions are held in one
 * CompositeDisposable.
 */
package com.garnolix.android.cmkpy.payment

import com.garnolix.android.cmkpy.bancard.domain.Operation
import com.garnolix.android.cmkpy.bancard.domain.ResponseSingleBuy
import com.garnolix.android.cmkpy.bancard.domain.RollbackResponse
import com.garnolix.android.cmkpy.bancard.domain.SingleBuy
import com.garnolix.android.cmkpy.bancard.domain.TokenBanCard
import com.garnolix.android.cmkpy.net.CinemarkApi
import com.garnolix.android.cmkpy.net.responses.Confirmation
import com.garnolix.android.cmkpy.net.responses.ResponseSingleBuyConfirm
import com.garnolix.android.cmkpy.util.BanCardConstants
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.IOException

class BanCardPayment(
        val api: CinemarkApi
) {
    /**
     * Counts calls to retryConfirmPayment over the object's whole life; nothing here resets it.
     */
    private var numberOfAttemps = 0
    /**
     * Set by every confirmation response, including ones whose code is not "00"; reading it before
     * any response has arrived throws.
     */
    private lateinit var responseSingleBuyConfirm: ResponseSingleBuyConfirm
    /**
     * Stays empty until a single buy returns status "success".
     */
    private var processId = ""
    /**
     * Shared by all body builders: the two execute methods write shopProcessId and amount, and the
     * confirm and rollback bodies later read the same values.
     */
    private val tokenBanCard: TokenBanCard = TokenBanCard()
    private val compositeDisposable = CompositeDisposable()

    fun executeSingleBuy(
            paymentInfoBanCard: PaymentInfoBanCard,
            sendUrl: (String, Success: Boolean) -> Unit
    ) {

        // Stored before the request so that later confirm and rollback calls reuse this process id
        // and amount.
        tokenBanCard.shopProcessId = paymentInfoBanCard.processIdentifier
        tokenBanCard.amount = paymentInfoBanCard.amount

        // aditionalData!! throws NullPointerException when it is null, before any request is sent.
        val observable: Observable<ResponseSingleBuy> = api.startSingleBuy(
                url = BanCardConstants.urlSingleBuy,
                body = buildBodySingleBuy(
                        paymentDescription = paymentInfoBanCard.description,
                        additionalData = paymentInfoBanCard.aditionalData!!
                )
        )

        compositeDisposable.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // On "success" the callback gets the process id and true; any other status
                    // string is passed with false, and a transport error passes its
                    // localizedMessage with false.
                    if(it.status == "success") {
                        this.processId = it.processId
                        sendUrl(this.processId,true)
                    }else{
                        sendUrl(it.status,false)
                    }
                },{
                   sendUrl(it.localizedMessage, false)
                }))
    }

    fun executeAliasTokenBuy(
            paymentInfoBanCard: PaymentInfoBanCard,
            response: (ResponseSingleBuyConfirm) -> Unit
    ) {

        tokenBanCard.shopProcessId = paymentInfoBanCard.processIdentifier
        tokenBanCard.amount = paymentInfoBanCard.amount

        // Unlike executeSingleBuy, additionalData goes through toString(), so a null becomes the
        // text "null" instead of throwing.
        val observable: Observable<ResponseSingleBuyConfirm> = api.startSingleBuyConfirm(
                url = BanCardConstants.urlBuyToken,
                body = buildBodyTokenBuy(
                        paymentDescription = paymentInfoBanCard.description,
                        aliasToken = paymentInfoBanCard.alistToken,
                        numberOfPayment = paymentInfoBanCard.numberOfPayment,
                        additionalData = paymentInfoBanCard.aditionalData.toString()
                )
        )

        compositeDisposable.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    responseSingleBuyConfirm = it
                    // Only response code "00" hands the real response to the caller; other codes
                    // give a default-constructed response, though responseSingleBuyConfirm still
                    // keeps the real one.
                    if ( it.confirmation.responseCode == "00") {
                        response(it)
                    }else{
                        response(ResponseSingleBuyConfirm())
                    }
                },{ response(ResponseSingleBuyConfirm()) }))
    }

    /**
     * FINISH from the web view sends the confirmation request; CANCEL answers at once with a
     * default response and contacts no server.
     */
    fun verifyUrl(urlType: BanCardWebViewClient.UrlType, response: (ResponseSingleBuyConfirm) -> Unit) {
        when (urlType) {
            BanCardWebViewClient.UrlType.FINISH -> {
                executeBuySingleConfirm { response(it) }
            }
            BanCardWebViewClient.UrlType.CANCEL -> {
                response(ResponseSingleBuyConfirm())
            }
        }
    }




    /**
     * The counter is raised before the check, so calls one through five send a confirmation and
     * the sixth and later ones answer with a default response.
     */
    fun retryConfirmPayment(response: (ResponseSingleBuyConfirm) -> Unit){
        numberOfAttemps++
        if(numberOfAttemps < 6)
            executeBuySingleConfirm { response(it) }
        else
            response(ResponseSingleBuyConfirm())
    }

    /**
     * The server response is passed through whatever its code; any error, IO or otherwise, yields
     * a default-constructed response.
     */
    private fun executeBuySingleConfirm(response: (ResponseSingleBuyConfirm) -> Unit) {

        val observable: Observable<ResponseSingleBuyConfirm> = api.startSingleBuyConfirm(
                url = BanCardConstants.urlSingleBuyConfirm,
                body = getBuySingleConfirm())

        compositeDisposable.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    responseSingleBuyConfirm = it
                    if ( it.confirmation.responseCode == "00") {
                        response(it)
                    }else{
                        response(it)
                    }
                },{ error ->
                    when(error){
                        is IOException->response(ResponseSingleBuyConfirm())
                        else->response(ResponseSingleBuyConfirm())
                    } }))
    }

    /**
     * The callback receives the server's status, or the literal "error" when the request fails.
     */
    fun executeRollback(response: (String)-> Unit){
        val obsevable:Observable<RollbackResponse> = api.executeRollback(
                url = BanCardConstants.urlRollback,
                body = getRollbackBody()
        )
        compositeDisposable.add(obsevable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ it-> response(it.status)},{response("error")}))
    }

    private fun getBuySingleConfirm(): SingleBuy {
        val singleBuy = buildObjectSingle()
        singleBuy.operation = Operation().apply {
            token = tokenBanCard.encryptSingleBuyConfirmation
            // toInt() throws NumberFormatException unless the stored id is a decimal integer:
            // "123" passes, "" fails. The same holds in every body builder.
            shopProcessId = tokenBanCard.shopProcessId.toInt()
        }
        return singleBuy
    }

    /**
     * The base request carries only the public key; each builder attaches its own Operation.
     */
    private fun buildObjectSingle(): SingleBuy {
        val singleBuy = SingleBuy()
        singleBuy.apply {
            publicKey = BanCardConstants.KEY_PUBLIC
        }
        return singleBuy
    }

    private fun buildBodySingleBuy(
            paymentDescription: String,
            additionalData: String
    ): SingleBuy {
        val singleBuyRequest = buildObjectSingle()
        val operation = Operation().apply {
            token = tokenBanCard.encrypt()
            amount = tokenBanCard.amount
            // These cancel and return URLs are the ones BanCardWebViewClient watches for, so
            // changing them here alone would stop redirects from being recognised.
            cancelUrl = "http://www.shop.example/cancel"
            returnUrl = "http://www.shop.example/finish"
            currency = "PYG"
            description = paymentDescription
            shopProcessId = tokenBanCard.shopProcessId.toInt()
            this.additionalData = additionalData
        }
        singleBuyRequest.operation = operation

        return singleBuyRequest
    }

    private fun buildBodyTokenBuy(
            paymentDescription: String,
            aliasToken: String,
            numberOfPayment: Int,
            additionalData: String
    ): SingleBuy {
        val singleBuyRequest = buildObjectSingle()
        singleBuyRequest.publicKey = BanCardConstants.KEY_PUBLIC

        val operation = Operation().apply {
            // The token is computed by tokenBanCard from the alias token, and the alias token is
            // also sent alongside it.
            token = tokenBanCard.getEncryptTokenBuy(aliasToken)
            amount = tokenBanCard.amount
            currency = "PYG"
            description = paymentDescription
            shopProcessId = tokenBanCard.shopProcessId.toInt()
            this.aliasToken = aliasToken
            this.numberOfPayments = numberOfPayment
            this.additionalData = additionalData
        }
        singleBuyRequest.operation = operation

        return singleBuyRequest
    }

    /**
     * A rollback sends only the rollback token and the process id, with no amount.
     */
    private fun getRollbackBody():SingleBuy{
        val singleBuyRequest = buildObjectSingle()
        val operation = Operation().apply {
            token = tokenBanCard.encryptRollback
            shopProcessId = tokenBanCard.shopProcessId.toInt()
        }
        singleBuyRequest.operation = operation

        return singleBuyRequest
    }

    /**
     * Throws UninitializedPropertyAccessException if no confirmation or alias-token response has
     * arrived yet.
     */
    fun getConfirmationPayment(): Confirmation = responseSingleBuyConfirm.confirmation


    companion object {
         val ERROR_CONECTION = "connection_error"
    }
}
