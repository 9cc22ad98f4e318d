/*
 * A payment request that adds nothing to BaseRequestPay beyond passing on the command and
 * merchant.
 */
package com.garnolix.android.cmkpy.domain;

public class DoPayment extends BaseRequestPay {


    public DoPayment(String command, Merchant merchant) {
        super(command, merchant);
    }
}
