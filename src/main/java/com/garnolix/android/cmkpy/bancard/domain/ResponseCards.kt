/*
 * Carries a status string and the list of cards that Gson reads.
 */
package com.garnolix.android.cmkpy.bancard.domain

import com.google.gson.annotations.SerializedName

data class ResponseCards(
    @SerializedName("cards")
    var cards: List<Card>,
    @SerializedName("status")
    var status: String
)
