package com.garnolix.android.cmkpy.util

import com.garnolix.android.cmkpy.net.Endpoints

/**
 * Keys and URLs of the bank gateway (vPOS 0.3 paths under Endpoints.bank). The keys are the test
 * pair of the bank stand-in: the public key travels in every request, the private one only inside
 * the md5 tokens.
 */
object BanCardConstants {

    const val KEY_PUBLIC: String = "test-public-key"
    const val KEY_PRIVATE: String = "test-private-key"

    val urlSingleBuy: String
        get() = Endpoints.bank("/single_buy")

    val urlSingleBuyConfirm: String
        get() = Endpoints.bank("/single_buy/confirmations")

    /** Charge of a saved card (alias token). */
    val urlBuyToken: String
        get() = Endpoints.bank("/charge")

    val urlRollback: String
        get() = Endpoints.bank("/single_buy/rollback")

    fun getUrlAddCard(): String = Endpoints.bank("/cards/new")

    /** The user's saved cards: POST lists them, DELETE removes one. */
    fun getUrlCards(userId: String): String = Endpoints.bank("/users/$userId/cards")
}
