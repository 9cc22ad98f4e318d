package com.garnolix.android.cmkpy.nottifica.subscriptions.domain

/**
 * Model class to send theater to Nottifica
 */
class TheaterSubscriptions(nameMovie: String) : SubscriptionsType(nameMovie) {
    /**
     * Both group fields carry the name, unchanged.
     */
    override fun getGroup(): Group {
        return Group(wordId, wordId)
    }

    override fun getWordId(): String {
        return name
    }
}
