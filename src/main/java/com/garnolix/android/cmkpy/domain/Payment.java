/*
 * Payment record that Gson fills from JSON through the SerializedName keys, and that can be passed
 * between Android components as a Parcelable. Nullable Integer amounts let a missing value stay
 * distinct from zero. The Parcel constructor and writeToParcel must walk the same sequence:
 * bankReference, billingValueCents with its flag byte, cardName, cardType, maskedCardNumber,
 * orderPaymentAmount with its flag byte, then tenderCategory.
 */
package com.garnolix.android.cmkpy.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Payment implements Parcelable {
    /**
     * SerializedName maps the capitalised JSON key to this field. Expose only matters when the
     * Gson instance is built to exclude unannotated fields.
     */
    @SerializedName("BankReference")
    @Expose
    private String bankReference;

    protected Payment(Parcel in) {
        bankReference = in.readString();
        // A 0 flag byte means writeToParcel saw null, so no int follows. For example, flag 1
        // followed by 1500 restores billingValueCents as 1500. Reading the int without checking
        // the flag would shift every later value.
        if (in.readByte() == 0) {
            billingValueCents = null;
        } else {
            billingValueCents = in.readInt();
        }
        cardName = in.readString();
        cardType = in.readString();
        maskedCardNumber = in.readString();
        // Same flag scheme for orderPaymentAmount, which comes after the three card strings.
        if (in.readByte() == 0) {
            orderPaymentAmount = null;
        } else {
            orderPaymentAmount = in.readInt();
        }
        tenderCategory = in.readString();
    }

    /**
     * Android finds this public static CREATOR field by name when rebuilding a Payment from a
     * Parcel.
     */
    public static final Creator<Payment> CREATOR = new Creator<Payment>() {
        @Override
        public Payment createFromParcel(Parcel in) {
            return new Payment(in);
        }

        @Override
        public Payment[] newArray(int size) {
            return new Payment[size];
        }
    };

    public String getBankReference() {
        return bankReference;
    }

    public void setBankReference(String bankReference) {
        this.bankReference = bankReference;
    }

    /**
     * Boxed Integer, so an absent BillingValueCents key leaves null rather than 0.
     */
    @SerializedName("BillingValueCents")
    @Expose
    private Integer billingValueCents;
    /**
     * Declared as Object, so Gson keeps whatever JSON shape arrives: a string, a number as Double,
     * a map, a list or null.
     */
    @SerializedName("CardExpiry")
    @Expose
    private Object cardExpiry;
    @SerializedName("CardName")
    @Expose
    private String cardName;
    @SerializedName("CardType")
    @Expose
    private String cardType;
    @SerializedName("MaskedCardNumber")
    @Expose
    private String maskedCardNumber;
    @SerializedName("OrderPaymentAmount")
    @Expose
    private Integer orderPaymentAmount;
    @SerializedName("TenderCategory")
    @Expose
    private String tenderCategory;

    public Integer getBillingValueCents() {
        return billingValueCents;
    }

    public void setBillingValueCents(Integer billingValueCents) {
        this.billingValueCents = billingValueCents;
    }

    public Object getCardExpiry() {
        return cardExpiry;
    }

    public void setCardExpiry(Object cardExpiry) {
        this.cardExpiry = cardExpiry;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getMaskedCardNumber() {
        return maskedCardNumber;
    }

    public void setMaskedCardNumber(String maskedCardNumber) {
        this.maskedCardNumber = maskedCardNumber;
    }

    public Integer getOrderPaymentAmount() {
        return orderPaymentAmount;
    }

    public void setOrderPaymentAmount(Integer orderPaymentAmount) {
        this.orderPaymentAmount = orderPaymentAmount;
    }

    public String getTenderCategory() {
        return tenderCategory;
    }

    public void setTenderCategory(String tenderCategory) {
        this.tenderCategory = tenderCategory;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bankReference);
        // Each nullable Integer is preceded by a flag byte: 0 = null, 1 = value follows
        if (billingValueCents == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(billingValueCents);
        }
        dest.writeString(cardName);
        dest.writeString(cardType);
        dest.writeString(maskedCardNumber);
        if (orderPaymentAmount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(orderPaymentAmount);
        }
        dest.writeString(tenderCategory);
    }
}
