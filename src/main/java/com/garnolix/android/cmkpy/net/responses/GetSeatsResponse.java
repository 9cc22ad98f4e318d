/*
 * Carries a seat layout with error text, result text and an int code, and moves between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must use the same field
 * order (layout, two strings, code). CREATOR rebuilds instances through that constructor.
 */
package com.garnolix.android.cmkpy.net.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.garnolix.android.cmkpy.domain.SeatLayoutData;

public class GetSeatsResponse implements Parcelable {

    public SeatLayoutData SeatLayoutData;
    public String ErrorDescription;
    public String Result;
    private int ResponseCode;

    /**
     * Reads in the exact order writeToParcel wrote; reordering either side shifts every later
     * value. The class loader of SeatLayoutData is needed to recreate the nested Parcelable.
     */
    protected GetSeatsResponse(Parcel in) {
        SeatLayoutData = in.readParcelable(SeatLayoutData.class.getClassLoader());
        ErrorDescription = in.readString();
        Result = in.readString();
        ResponseCode = in.readInt();
    }

    /**
     * Android looks up this public static CREATOR to unparcel; newArray returns an array of nulls.
     */
    public static final Creator<GetSeatsResponse> CREATOR = new Creator<GetSeatsResponse>() {
        @Override
        public GetSeatsResponse createFromParcel(Parcel in) {
            return new GetSeatsResponse(in);
        }

        @Override
        public GetSeatsResponse[] newArray(int size) {
            return new GetSeatsResponse[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A null layout is written as null, and readParcelable then returns null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(SeatLayoutData, flags);
        dest.writeString(ErrorDescription);
        dest.writeString(Result);
        dest.writeInt(ResponseCode);
    }

    public SeatLayoutData getSeatLayoutData() {
        return SeatLayoutData;
    }

    public void setSeatLayoutData(SeatLayoutData seatLayoutData) {
        SeatLayoutData = seatLayoutData;
    }

    public String getErrorDescription() {
        return ErrorDescription;
    }

    public void setErrorDescription(String errorDescription) {
        ErrorDescription = errorDescription;
    }

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }

    public int getResponseCode() {
        return ResponseCode;
    }

    public void setResponseCode(int responseCode) {
        ResponseCode = responseCode;
    }
}
