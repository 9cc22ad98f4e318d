package com.garnolix.android.cmkpy.bancard.domain

import com.google.gson.annotations.SerializedName

/**
 * Body of every bank call: the commerce public key and the operation to run.
 */
class SingleBuy {
    @SerializedName("public_key")
    var publicKey: String = ""
    @SerializedName("operation")
    var operation: Operation? = null
}
