/*
 * Holds one saved card as Gson reads it from snake_case JSON keys, and is parcelable so it can be
 * passed between Android components; selected has no JSON name.
 */
package com.garnolix.android.cmkpy.bancard.domain

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class Card(
    @SerializedName("alias_token")
    var aliasToken: String,
    @SerializedName("card_brand")
    var cardBrand: String,
    @SerializedName("card_id")
    var cardId: Int,
    @SerializedName("card_masked_number")
    var cardMaskedNumber: String,
    @SerializedName("card_type")
    var cardType: String,
    @SerializedName("expiration_date")
    var expirationDate: String,
    var selected: Boolean = false
): Parcelable
