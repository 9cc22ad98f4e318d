package com.garnolix.android.cmkpy.net.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.garnolix.android.cmkpy.domain.CreditCard;

/**
 * Extends BasePayUResponse with one CreditCard under creditCardToken and declares Parcelable
 * itself.
 */
public class RegistrationCardResponse extends BasePayUResponse implements Parcelable {

    private CreditCard creditCardToken;

    /**
     * Passes the whole parcel to the BasePayUResponse constructor.
     */
    protected RegistrationCardResponse(Parcel in) {
        super(in);
    }

    public CreditCard getCreditCardToken() {
        return creditCardToken;
    }

    public void setCreditCardToken(CreditCard creditCardToken) {
        this.creditCardToken = creditCardToken;
    }
}
