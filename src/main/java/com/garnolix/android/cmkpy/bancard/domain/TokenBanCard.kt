/*
 * Builds MD5 tokens by joining the private key with the shop process id, amount, user id or card
 * data and a fixed action word. The order of these parts differs for each operation. Callers set
 * shopProcessId, amount and userId before reading a token; empty strings are hashed as they are.
 */
package com.garnolix.android.cmkpy.bancard.domain

import android.util.Log

import com.garnolix.android.cmkpy.util.BanCardConstants
import com.garnolix.android.cmkpy.util.Util

class TokenBanCard : java.io.Serializable {

    var shopProcessId = ""
    var amount = ""
    var userId = ""
    private val currency: String = "PYG"
    private val privateKey: String = BanCardConstants.KEY_PRIVATE

    fun encrypt(): String {
        return Util.md5("${this.privateKey}${this.shopProcessId}${this.amount}${this.currency}")
    }

    val encryptSingleBuyConfirmation: String get() {
        return Util.md5("${this.privateKey}${this.shopProcessId}get_confirmation")
    }

    val encryptCards: String get() {
       return Util.md5("${this.privateKey}${userId}request_user_cards")
    }

    fun getEncryptDeleteCard(cardToken: String): String {
        // Here the action word comes before userId, while the other methods put their action word
        // after the ids.
        return Util.md5("${this.privateKey}delete_card${userId}$cardToken")
    }

    fun getEncryptNewCard(cardId: Int): String {
        // The log line shows the hashed input without the private key.
        Log.d("getEncryptNewCard", "${cardId}${userId}request_new_card")
        return Util.md5("${this.privateKey}${cardId}${userId}request_new_card")
    }

    fun getEncryptTokenBuy(aliasTokenCard: String): String {
        return Util.md5("${this.privateKey}${shopProcessId}charge${amount}${currency}$aliasTokenCard")
    }

    val encryptRollback: String get() {
        // The rollback token always uses the literal "0.00", not the amount field.
        return Util.md5("${this.privateKey}${shopProcessId}rollback0.00")
    }
}
