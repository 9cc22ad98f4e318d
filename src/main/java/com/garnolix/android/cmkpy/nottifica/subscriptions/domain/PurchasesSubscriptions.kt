/*
 * Builds a purchases group using the prefixed word id for both Group fields.
 */
package com.garnolix.android.cmkpy.nottifica.subscriptions.domain

class PurchasesSubscriptions(nameMovie: String) : SubscriptionsType(nameMovie) {
    override fun getGroup(): Group = Group(wordId, wordId)

    override fun getWordId(): String {
        return "Compras de $name"
    }
}
