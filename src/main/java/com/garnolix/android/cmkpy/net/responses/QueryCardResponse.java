package com.garnolix.android.cmkpy.net.responses;

import android.os.Parcel;

import com.garnolix.android.cmkpy.domain.CreditCard;

import java.util.ArrayList;

/**
 * Extends BasePayUResponse with a list of CreditCard entries under creditCardTokenList, exposed
 * through a plain getter and setter.
 */
public class QueryCardResponse extends BasePayUResponse {

    private ArrayList<CreditCard> creditCardTokenList;

    /**
     * Hands the parcel to the BasePayUResponse constructor.
     */
    protected QueryCardResponse(Parcel in) {
        super(in);
    }

    public ArrayList<CreditCard> getCreditCardTokenList() {
        return creditCardTokenList;
    }

    public void setCreditCardTokenList(ArrayList<CreditCard> creditCardTokenList) {
        this.creditCardTokenList = creditCardTokenList;
    }
}
