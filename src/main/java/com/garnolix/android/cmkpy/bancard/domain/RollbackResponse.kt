/*
 * Carries a status string with the messages Gson reads from a rollback reply.
 */
package com.garnolix.android.cmkpy.bancard.domain

import com.google.gson.annotations.SerializedName

data class RollbackResponse(
    @SerializedName("messages")
    var messages: List<Message>,
    @SerializedName("status")
    var status: String
)
