/*
 * Parcels the two envelope strings, writing code before error. The constructor must read them back
 * in that same order, or the values swap.
 */
package com.garnolix.android.cmkpy.net.responses;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Card-vault answer envelope: code SUCCESS or ERROR, with the error text.
 */
public class BasePayUResponse implements Parcelable {
    private String code;
    private String error;

    /**
     * Protected, so only subclasses and this package build it from a parcel.
     */
    protected BasePayUResponse(Parcel in) {
        code = in.readString();
        error = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(error);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
