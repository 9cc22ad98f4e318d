/*
 * Builds a visits group using the prefixed word id for both Group fields.
 */
package com.garnolix.android.cmkpy.nottifica.subscriptions.domain

class VisitsSubscriptions(nameMovie: String) : SubscriptionsType(nameMovie) {
    override fun getGroup(): Group = Group(wordId, wordId)

    override fun getWordId(): String {
        return "Visitas a $name"
    }
}
