package com.garnolix.android.cmkpy.nottifica.subscriptions.domain

/**
 * Model class to send genre to Nottifica
 * @param genreName of one genre
 */
class GenreSubscriptions(genreName: String) : SubscriptionsType(genreName) {
    /**
     * The group's first two fields are both the genre name, unchanged.
     */
    override fun getGroup() = Group(wordId, wordId)

    override fun getWordId(): String {
        return name
    }
}
