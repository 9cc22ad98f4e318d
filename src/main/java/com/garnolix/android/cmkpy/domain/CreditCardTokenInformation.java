/*
 * Wraps a payer id in a Parcelable so it can pass through Android Parcels. writeToParcel writes
 * the one string, and the Parcel constructor, reached through CREATOR, reads it back.
 */
package com.garnolix.android.cmkpy.domain;

import android.os.Parcel;
import android.os.Parcelable;

public class CreditCardTokenInformation implements Parcelable {

    private String payerId;

    public CreditCardTokenInformation(String payerId) {
        this.payerId = payerId;
    }

    /**
     * Reads the single string that writeToParcel writes. A null payer id comes back as null,
     * because Parcel keeps null through writeString and readString.
     */
    protected CreditCardTokenInformation(Parcel in) {
        payerId = in.readString();
    }

    public static final Creator<CreditCardTokenInformation> CREATOR = new Creator<CreditCardTokenInformation>() {
        @Override
        public CreditCardTokenInformation createFromParcel(Parcel in) {
            return new CreditCardTokenInformation(in);
        }

        @Override
        public CreditCardTokenInformation[] newArray(int size) {
            return new CreditCardTokenInformation[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(payerId);
    }

    public String getPayerId() {
        return payerId;
    }

    public void setPayerId(String payerId) {
        this.payerId = payerId;
    }
}
