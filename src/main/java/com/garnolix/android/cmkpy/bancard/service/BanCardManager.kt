/*
 * Handles three card operations against a remote payment API: adding a new card, listing saved
 * cards and deleting a card. Each public method first rebuilds the shared bodyRequest through its
 * private builder and passes it to the API call. It then subscribes on the IO scheduler and hands
 * the result to a caller callback on the Android main thread. The constructor's user id is copied
 * into tokenBanCard and later used to build the card-list URL. All subscriptions go into one
 * CompositeDisposable, and a successful add keeps its process id in processId.
 */
package com.garnolix.android.cmkpy.bancard.service

import android.util.Log
import com.garnolix.android.cmkpy.bancard.domain.Card
import com.garnolix.android.cmkpy.bancard.domain.Operation
import com.garnolix.android.cmkpy.bancard.domain.SingleBuy
import com.garnolix.android.cmkpy.bancard.domain.TokenBanCard
import com.garnolix.android.cmkpy.net.CinemarkApi
import com.garnolix.android.cmkpy.util.BanCardConstants
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class BanCardManager(
    private val api: CinemarkApi,
    private val userId: Long
) {

    /**
     * Each request builder replaces this object, so it holds only the body of the most recent
     * request; it is public, so callers can read it after a call.
     */
    var bodyRequest: SingleBuy = SingleBuy()

    private var tokenBanCard: TokenBanCard = TokenBanCard()
    private val compositeDisposable: CompositeDisposable = CompositeDisposable()
    private var processId = ""
    var currentCards: List<Card> = ArrayList()

    init {
        tokenBanCard.userId = userId.toString()
    }

    /**
     * Reports through callbackProcessId: a success passes the process id with true, any other
     * status passes the status text with false, and a transport error passes the throwable's
     * message with false.
     */
    fun executeAddNewCard(cellPhone:String, mail:String, callbackProcessId:(String, Boolean)->Unit){
        buildRequestForAddNewCard(cellPhone, mail)
        val urlAddCard = BanCardConstants.getUrlAddCard()
        val singleAddCard = api
            .startAddCard(urlAddCard, bodyRequest)

        compositeDisposable.add(
            singleAddCard
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    val statusService = result.status
                    if (statusService == "success") {

                        val processIdReceived = result.processId!!
                        processId = processIdReceived

                        callbackProcessId(processIdReceived, true)

                    } else {
                        callbackProcessId(statusService, false)
                    }
                }) { t ->
                    callbackProcessId(t.localizedMessage ?: t.toString(), false)
                }
        )
    }

    /**
     * On success it caches the list in currentCards before calling the optional callback; a
     * non-success status or an error passes an empty list and leaves currentCards unchanged.
     */
    fun getCards(cards: ((List<Card>) -> Unit)?) {
        Log.d("USER_ID", userId.toString())
        val urlCards = BanCardConstants.getUrlCards(tokenBanCard.userId)
        buildRequestForGetCards()

        val cardsBanCard = api
            .getCardsBanCard(urlCards, bodyRequest)

        compositeDisposable
            .add(
                cardsBanCard
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ result ->
                        if (result.status == "success") {
                            val cardsReceived = result.cards!!
                            currentCards = cardsReceived
                            cards?.invoke(cardsReceived)
                        } else {
                            cards?.invoke(ArrayList())
                        }
                    }) {
                        cards?.invoke(ArrayList())
                    }
            )

    }

    /**
     * Uses the same card-list URL as getCards; only the body, built from aliasToken, differs.
     */
    fun deleteCard(aliasToken:String, response: (Boolean) -> Unit) {
        val urlCards = BanCardConstants.getUrlCards(tokenBanCard.userId)
        buildRequestForDeleteCard(aliasToken)
        val observable = api
            .deleteCardBanCard(urlCards, bodyRequest)

        compositeDisposable
            .add(
                observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ result ->
                        if (result.status == "success") {
                            response(true)
                        } else {
                            response(false)
                        }
                    }) {
                        response(false)
                    }
            )

    }

    private fun buildRequestForGetCards() {
        bodyRequest = SingleBuy()
        bodyRequest.publicKey = BanCardConstants.KEY_PUBLIC
        val operation = Operation()
        operation.token = tokenBanCard.encryptCards
        bodyRequest.operation = operation
    }


    private fun buildRequestForDeleteCard(cardToken:String) {
        bodyRequest = SingleBuy()
        bodyRequest.publicKey = BanCardConstants.KEY_PUBLIC
        val operation = Operation()
        // The alias token is both encrypted into the token and sent as aliasToken.
        operation.token = tokenBanCard.getEncryptDeleteCard(cardToken)
        operation.aliasToken = cardToken
        bodyRequest.operation = operation
    }

    private fun buildRequestForAddNewCard(cellPhone:String, mail:String) {
        bodyRequest = SingleBuy()
        bodyRequest.publicKey = BanCardConstants.KEY_PUBLIC
        // Card id derived from the current time
        val randomId = Math.abs(System.currentTimeMillis().toInt())
        val operation = Operation()
        operation.token = tokenBanCard.getEncryptNewCard(randomId)
        operation.cardId = randomId
        operation.userId = userId
        operation.userCellPhone  = cellPhone
        operation.userMail = mail
        operation.returnUrl = "http://www.shop.example/finish"
        bodyRequest.operation = operation
    }
}
