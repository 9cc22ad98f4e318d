/*
 * Holds one message entry with its dsc, key and level strings, as Gson maps them.
 */
package com.garnolix.android.cmkpy.bancard.domain

import com.google.gson.annotations.SerializedName

data class Message(
    @SerializedName("dsc")
    var dsc: String,
    @SerializedName("key")
    var key: String,
    @SerializedName("level")
    var level: String
)
