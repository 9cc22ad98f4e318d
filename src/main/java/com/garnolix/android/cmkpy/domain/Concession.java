/*
 * Models one concession item (quantity, price in cents, ids, descriptions, variable-price bounds
 * and booked quantity) plus UI values such as the picture URL, the selected quantity and a maximum
 * selectable quantity. It can pass through an Android Parcel, and the Parcel constructor and
 * writeToParcel must list the fields in the same order. The public hasBine field is not parcelled.
 */
package com.garnolix.android.cmkpy.domain;

import android.os.Parcel;
import android.os.Parcelable;

public class Concession implements Parcelable {

    public static String PREMIER = "PRE";

    private int Quantity;
    private int PriceInCents;
    private String Id;
    private String Description;
    private String DescriptionAlt;

    private String picUrl;
    /**
     * Public and not in the parcel, so a Concession rebuilt from a parcel always has false here.
     */
    public boolean hasBine = false;
    private int qtySelected;

    private String ExtendedDescription;

    /**
     * Only a getter exists; the value comes from the parcel or from direct field assignment.
     */
    private int QuantityBooked;
    private int MaximumVariablePriceInCents;
    private int MinimumVariablePriceInCents;
    private String ItemId;
    private String ExtendedDescriptionAlt;

    /**
     * Reads in the same order that writeToParcel writes; maxSelectableQty comes last even though
     * it is declared further down.
     */
    protected Concession(Parcel in) {
        Quantity = in.readInt();
        PriceInCents = in.readInt();
        Id = in.readString();
        Description = in.readString();
        DescriptionAlt = in.readString();
        picUrl = in.readString();
        qtySelected = in.readInt();
        ExtendedDescription = in.readString();
        QuantityBooked = in.readInt();
        MaximumVariablePriceInCents = in.readInt();
        MinimumVariablePriceInCents = in.readInt();
        ItemId = in.readString();
        ExtendedDescriptionAlt = in.readString();
        maxSelectableQty = in.readInt();
    }

    public static final Creator<Concession> CREATOR = new Creator<Concession>() {
        @Override
        public Concession createFromParcel(Parcel in) {
            return new Concession(in);
        }

        @Override
        public Concession[] newArray(int size) {
            return new Concession[size];
        }
    };

    public String getItemId() {
        return ItemId;
    }

    public void setItemId(String itemId) {
        ItemId = itemId;
    }

    /**
     * Declared after the accessors but written last in the parcel, so new fields added to the
     * parcel must keep this ordering.
     */
    private int maxSelectableQty;

    public int getQuantity() {
        return Quantity;
    }

    public void setQuantity(int quantity) {
        Quantity = quantity;
    }

    /**
     * The cast to double comes before the division, so the result keeps its fraction: 1250 cents
     * gives 12.5, while int division would give 12.
     */
    public double getPrice() {
        return (double) PriceInCents / 100;
    }

    public int getPriceInCents() {
        return PriceInCents;
    }

    public void setPriceInCents(int priceInCents) {
        PriceInCents = priceInCents;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getDescriptionAlt() {
        return DescriptionAlt;
    }

    public void setDescriptionAlt(String descriptionAlt) {
        DescriptionAlt = descriptionAlt;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getQtySelected() {
        return qtySelected;
    }

    public void setQtySelected(int qtySelected) {
        this.qtySelected = qtySelected;
    }

    public int getQuantityBooked() {
        return QuantityBooked;
    }

    public String getExtendedDescription() {
        return ExtendedDescription;
    }

    public void setExtendedDescription(String extendedDescription) {
        ExtendedDescription = extendedDescription;
    }

    public int getMaximumVariablePriceInCents() {
        return MaximumVariablePriceInCents;
    }

    public void setMaximumVariablePriceInCents(int maximumVariablePriceInCents) {
        MaximumVariablePriceInCents = maximumVariablePriceInCents;
    }

    public int getMinimumVariablePriceInCents() {
        return MinimumVariablePriceInCents;
    }

    public void setMinimumVariablePriceInCents(int minimumVariablePriceInCents) {
        MinimumVariablePriceInCents = minimumVariablePriceInCents;
    }

    public String getExtendedDescriptionAlt() {
        return ExtendedDescriptionAlt;
    }

    public void setExtendedDescriptionAlt(String extendedDescriptionAlt) {
        ExtendedDescriptionAlt = extendedDescriptionAlt;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(Quantity);
        dest.writeInt(PriceInCents);
        dest.writeString(Id);
        dest.writeString(Description);
        dest.writeString(DescriptionAlt);
        dest.writeString(picUrl);
        dest.writeInt(qtySelected);
        dest.writeString(ExtendedDescription);
        dest.writeInt(QuantityBooked);
        dest.writeInt(MaximumVariablePriceInCents);
        dest.writeInt(MinimumVariablePriceInCents);
        dest.writeString(ItemId);
        dest.writeString(ExtendedDescriptionAlt);
        // Must stay the final value written, matching the last read in the Parcel constructor.
        dest.writeInt(maxSelectableQty);
    }

    public int getMaxSelectableQty() {
        return maxSelectableQty;
    }

    public void setMaxSelectableQty(int maxSelectableQty) {
        this.maxSelectableQty = maxSelectableQty;
    }
}
