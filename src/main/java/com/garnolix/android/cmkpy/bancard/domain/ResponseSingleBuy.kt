package com.garnolix.android.cmkpy.bancard.domain

import com.google.gson.annotations.SerializedName

/**
 * Answer of a single buy or card registration: status "success" comes with the process id.
 */
open class ResponseSingleBuy(
    @SerializedName("status")
    var status: String = "",
    @SerializedName("process_id")
    var processId: String = ""
)
