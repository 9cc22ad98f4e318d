package com.garnolix.android.cmkpy.net.responses;

import com.garnolix.android.cmkpy.bancard.domain.ResponseSingleBuy;
import com.google.gson.annotations.SerializedName;

/**
 * Bank answer to a confirmation or a charge. Built empty, it stands for a failed payment.
 */
public class ResponseSingleBuyConfirm extends ResponseSingleBuy {
    @SerializedName("confirmation")
    private Confirmation confirmation;

    public Confirmation getConfirmation() {
        return confirmation;
    }
}
