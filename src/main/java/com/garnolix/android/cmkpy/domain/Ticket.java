/*
 * Describes one ticket type for a session as the API returns it: codes, descriptions, price and
 * fees in cents, loyalty flags, package content and sales channels. Alongside these it keeps
 * client-side selection state such as the quantity picked, a temporary maximum, the chosen seat
 * and display or disable flags. Nearly everything is a plain field behind a getter and setter, and
 * getTicketPrice is the only computed value. For Parcelable, writeToParcel writes the fields in a
 * fixed order, the Parcel constructor reads them back in that same order, and CREATOR connects
 * that constructor to Android's unparcelling.
 */
package com.garnolix.android.cmkpy.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Ticket class: Respresent an individual ticket
 */

public class Ticket implements Parcelable {

    /**
     * Id, Barcode, SeatAreaCatCode, PackageTickets, IsTicketPackage, PackageId, PriceCents,
     * binesForCards and maxQuantity are not written by writeToParcel. A Ticket rebuilt from a
     * Parcel therefore has them at their defaults: null, 0 or false.
     */
    private String Id;
    private String Barcode;
    private String SeatAreaCatCode;
    /**
     * Nested tickets of this same class. The getter hands back the stored list itself, so changes
     * made through it change this ticket.
     */
    private ArrayList<Ticket> PackageTickets;
    /**
     * IsTicketPackage and the API field IsPackageTicket further down are two independent flags
     * with their own accessors, isTicketPackage and isPackageTicket, and only IsPackageTicket is
     * parcelled.
     */
    private boolean IsTicketPackage;
    private int PackageId;

    /**
     * maxQuantity is separate from maxQuantityTemp: clearSelection resets only the temporary one,
     * and nothing in this class ties the two together.
     */
    public int getMaxQuantity() {
        return maxQuantity;
    }

    public void setMaxQuantity(int maxQuantity) {
        this.maxQuantity = maxQuantity;
    }

    /**
     * The getter and setter pass the list reference through without copying, and the list is kept
     * only in memory, never parcelled.
     */
    public ArrayList<String> getBinesForCards() {
        return binesForCards;
    }

    public void setBinesForCards(ArrayList<String> binesForCards) {
        this.binesForCards = binesForCards;
    }

    /**
     * PriceCents is its own field, independent of the API's PriceInCents, and getTicketPrice reads
     * only PriceInCents.
     */
    public int getPriceCents() {
        return PriceCents;
    }

    public void setPriceCents(int priceCents) {
        PriceCents = priceCents;
    }

    private int PriceCents;
    private ArrayList<String> binesForCards;
    private int maxQuantity;
    /**
     * Quantity, Qty and QuantitySelected are three separate counters with separate accessors.
     * clearSelection zeroes only QuantitySelected.
     */
    public int getQuantity() {
        return Quantity;
    }

    public void setQuantity(int quantity) {
        Quantity = quantity;
    }

    private int Quantity;



    /**
     * Area Category Code, from the API
     */
    private String AreaCategoryCode;
    /**
     * Cinema Id, from the API
     */
    private String CinemaId;
    /**
     * Is available for Loyalty Members only, from the API
     */
    private boolean IsAvailableForLoyaltyMembersOnly;
    /**
     * Description, from the API
     */
    public String Description;
    /**
     * Alternative Description, from the API
     */
    private String DescriptionAlt;
    /**
     * Display Sequence, from the API
     */
    private int DisplaySequence;
    /**
     * HOPK, from the API
     */
    private String HOPK;
    /**
     * Long Description, from the API
     */
    private String LongDescription;
    /**
     * Head Office Grouping Code, from the API
     */
    private String HeadOfficeGroupingCode;
    /**
     * Is available as Loyalty Recognition, from the API
     */
    private boolean IsAvailableAsLoyaltyRecognitionOnly;
    /**
     * Is Package Ticket, from the API
     */
    private boolean IsPackageTicket;
    /**
     * Long Description Alternative, from the API
     */
    private String LongDescriptionAlt;
    /**
     * Loyalty Quantity Available, from the API
     */
    private int LoyaltyQuantityAvailable;
    /**
     * Price Group Code, from the API
     */
    private String PriceGroupCode;
    /**
     * Price In Cents, from the API
     */
    public int PriceInCents;
    /**
     * Quantity, from the API
     */
    private int Qty;
    /**
     * Product Code For Voucher, from the API
     */
    private String ProductCodeForVoucher;
    /**
     * Quantity Available Per Order, from the API
     */
    private int QuantityAvailablePerOrder;
    /**
     * Package Content, from the API
     */
    private PackageContent PackageContent;
    /**
     * Sales Channels, from the API
     */
    private ArrayList<String> SalesChannels;
    /**
     * Surcharge Amount, from the API
     */
    public int SurchargeAmount;
    /**
     * Third Party Membership Name, from the API
     */
    private String ThirdPartyMembershipName;
    /**
     * Ticket Type Code, from the API
     */
    private String TicketTypeCode;
    /**
     * Total Ticket Fee Amount in Cents, from the API
     */
    private int TotalTicketFeeAmountInCents;
    /**
     * Quantity Selected
     */
    public int QuantitySelected = 0;
    /**
     * Marks the Ticket as the Ticket to show in the list
     */
    private boolean showList = true;
    /**
     * A ticket built with the empty constructor starts with maxQuantityTemp at 0. It becomes 6
     * only after clearSelection, or any value passed to setMaxQuantityTemp.
     */
    private int maxQuantityTemp;
    public boolean isChild() {
        return isChild;
    }

    public void setChild(boolean child) {
        isChild = child;
    }

    private boolean isChild;
    // Seat selected in the theater
    private String mChair;
    private boolean disableTicket;

    public boolean isRedemptionTicket() {
        return IsRedemptionTicket;
    }

    public void setRedemptionTicket(boolean isRedemptionTicket) {
        IsRedemptionTicket = isRedemptionTicket;
    }

    /**
     * Parcelled as the last byte, after Quantity, so it stays the final value read in the Parcel
     * constructor.
     */
    private boolean IsRedemptionTicket;

    /**
     * Empty constructor
     */
    public Ticket() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, because a Parcel holds values
     * without names, and reading one out of turn would shift every later value into the wrong
     * field. Booleans come back from single bytes, any nonzero byte meaning true.
     */
    protected Ticket(Parcel in) {
        showList = in.readByte() != 0;
        AreaCategoryCode = in.readString();
        CinemaId = in.readString();
        IsAvailableForLoyaltyMembersOnly = in.readByte() != 0;
        Description = in.readString();
        DescriptionAlt = in.readString();
        DisplaySequence = in.readInt();
        HOPK = in.readString();
        LongDescription = in.readString();
        HeadOfficeGroupingCode = in.readString();
        IsAvailableAsLoyaltyRecognitionOnly = in.readByte() != 0;
        IsPackageTicket = in.readByte() != 0;
        LongDescriptionAlt = in.readString();
        LoyaltyQuantityAvailable = in.readInt();
        PriceGroupCode = in.readString();
        PriceInCents = in.readInt();
        Qty = in.readInt();
        ProductCodeForVoucher = in.readString();
        QuantityAvailablePerOrder = in.readInt();
        // PackageContent's class loader is passed so Android can find that class's own CREATOR
        // while rebuilding the nested object.
        PackageContent = in.readParcelable(PackageContent.class.getClassLoader());
        // Pairs with writeStringList in writeToParcel and yields a new ArrayList of the written
        // strings.
        SalesChannels = in.createStringArrayList();
        SurchargeAmount = in.readInt();
        ThirdPartyMembershipName = in.readString();
        TicketTypeCode = in.readString();
        TotalTicketFeeAmountInCents = in.readInt();
        QuantitySelected = in.readInt();
        isChild = in.readByte() != 0;
        maxQuantityTemp = in.readInt();
        mChair = in.readString();
        disableTicket = in.readByte() != 0;
        Quantity = in.readInt();
        // A new parcelled field has to be added at matching positions here and in writeToParcel.
        IsRedemptionTicket = in.readByte() != 0;
    }

    /**
     * Android looks up this public static CREATOR field by name when unparcelling a Ticket, and
     * newArray serves typed Ticket arrays.
     */
    public static final Creator<Ticket> CREATOR = new Creator<Ticket>() {
        @Override
        public Ticket createFromParcel(Parcel in) {
            // Each call builds a fresh Ticket from the parcel's current read position.
            return new Ticket(in);
        }

        @Override
        public Ticket[] newArray(int size) {
            // Returns a Ticket array of the requested size with every slot null.
            return new Ticket[size];
        }
    };

    /**
     * Resets the selected quantity and the temporary maximum quantity
     */
    public void clearSelection(){
        // Restores the picking state: QuantitySelected goes back to 0 and the temporary maximum to
        // 6, while Quantity, Qty, mChair and disableTicket keep their values.
        QuantitySelected = 0;
        maxQuantityTemp = 6;

    }

    public int getMaxQuantityTemp() {
        return maxQuantityTemp;
    }

    public boolean getDisableTicket() {
        return disableTicket;
    }

    public void setDisableTicket(boolean disableTicket) {
        this.disableTicket = disableTicket;
    }

    /**
     * Returns the same int value as getMaxQuantityTemp.
     */
    public int isMaxQuantityTemp(){
        return maxQuantityTemp;
    }

    /**
     * Stores the value as given, with no bounds check, and clearSelection later puts it back to 6.
     */
    public void setMaxQuantityTemp(int maxQuantityTemp){
        this.maxQuantityTemp = maxQuantityTemp;
    }

    public boolean isShowList() {
        return showList;
    }

    public void setShowList(boolean showList) {
        this.showList = showList;
    }

    public String getAreaCategoryCode() {
        return AreaCategoryCode;
    }

    public void setAreaCategoryCode(String areaCategoryCode) {
        AreaCategoryCode = areaCategoryCode;
    }

    public String getCinemaId() {
        return CinemaId;
    }

    public void setCinemaId(String cinemaId) {
        CinemaId = cinemaId;
    }

    public boolean isAvailableForLoyaltyMembersOnly() {
        return IsAvailableForLoyaltyMembersOnly;
    }

    public void setAvailableForLoyaltyMembersOnly(boolean availableForLoyaltyMembersOnly) {
        IsAvailableForLoyaltyMembersOnly = availableForLoyaltyMembersOnly;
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

    public int getDisplaySequence() {
        return DisplaySequence;
    }

    public void setDisplaySequence(int displaySequence) {
        DisplaySequence = displaySequence;
    }

    public String getHOPK() {
        return HOPK;
    }

    public void setHOPK(String HOPK) {
        this.HOPK = HOPK;
    }

    public String getLongDescription() {
        return LongDescription;
    }

    public void setLongDescription(String longDescription) {
        LongDescription = longDescription;
    }

    public String getHeadOfficeGroupingCode() {
        return HeadOfficeGroupingCode;
    }

    public void setHeadOfficeGroupingCode(String headOfficeGroupingCode) {
        HeadOfficeGroupingCode = headOfficeGroupingCode;
    }

    public boolean isAvailableAsLoyaltyRecognitionOnly() {
        return IsAvailableAsLoyaltyRecognitionOnly;
    }

    public void setAvailableAsLoyaltyRecognitionOnly(boolean availableAsLoyaltyRecognitionOnly) {
        IsAvailableAsLoyaltyRecognitionOnly = availableAsLoyaltyRecognitionOnly;
    }

    public boolean isPackageTicket() {
        return IsPackageTicket;
    }

    public void setPackageTicket(boolean packageTicket) {
        IsPackageTicket = packageTicket;
    }

    public String getLongDescriptionAlt() {
        return LongDescriptionAlt;
    }

    public void setLongDescriptionAlt(String longDescriptionAlt) {
        LongDescriptionAlt = longDescriptionAlt;
    }

    public int getLoyaltyQuantityAvailable() {
        return LoyaltyQuantityAvailable;
    }

    public void setLoyaltyQuantityAvailable(int loyaltyQuantityAvailable) {
        LoyaltyQuantityAvailable = loyaltyQuantityAvailable;
    }

    public String getPriceGroupCode() {
        return PriceGroupCode;
    }

    public void setPriceGroupCode(String priceGroupCode) {
        PriceGroupCode = priceGroupCode;
    }

    public int getPriceInCents() {
        return PriceInCents;
    }

    public void setPriceInCents(int priceInCents) {
        PriceInCents = priceInCents;
    }

    public int getQty() {
        return Qty;
    }

    public void setQty(int qty) {
        Qty = qty;
    }

    public String getProductCodeForVoucher() {
        return ProductCodeForVoucher;
    }

    public void setProductCodeForVoucher(String productCodeForVoucher) {
        ProductCodeForVoucher = productCodeForVoucher;
    }

    public int getQuantityAvailablePerOrder() {
        return QuantityAvailablePerOrder;
    }

    public void setQuantityAvailablePerOrder(int quantityAvailablePerOrder) {
        QuantityAvailablePerOrder = quantityAvailablePerOrder;
    }

    public PackageContent getPackageContent() {
        return PackageContent;
    }

    public void setPackageContent(PackageContent packageContent) {
        PackageContent = packageContent;
    }

    public ArrayList<String> getSalesChannels() {
        return SalesChannels;
    }

    public void setSalesChannels(ArrayList<String> salesChannels) {
        SalesChannels = salesChannels;
    }

    public int getSurchargeAmount() {
        return SurchargeAmount;
    }

    public void setSurchargeAmount(int surchargeAmount) {
        SurchargeAmount = surchargeAmount;
    }

    public String getThirdPartyMembershipName() {
        return ThirdPartyMembershipName;
    }

    public void setThirdPartyMembershipName(String thirdPartyMembershipName) {
        ThirdPartyMembershipName = thirdPartyMembershipName;
    }

    public String getTicketTypeCode() {
        return TicketTypeCode;
    }

    public void setTicketTypeCode(String ticketTypeCode) {
        TicketTypeCode = ticketTypeCode;
    }

    public int getTotalTicketFeeAmountInCents() {
        return TotalTicketFeeAmountInCents;
    }

    public void setTotalTicketFeeAmountInCents(int totalTicketFeeAmountInCents) {
        TotalTicketFeeAmountInCents = totalTicketFeeAmountInCents;
    }

    public int getQuantitySelected() {
        return QuantitySelected;
    }

    public void setQuantitySelected(int quantitySelected) {
        QuantitySelected = quantitySelected;
    }

    /**
     * mChair holds the seat chosen in the theater as a string. It is parcelled and is left
     * untouched by clearSelection.
     */
    public String getmChair() {
        return mChair;
    }

    public void setmChair(String mChair) {
        this.mChair = mChair;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getBarcode() {
        return Barcode;
    }

    public void setBarcode(String barcode) {
        Barcode = barcode;
    }

    public String getSeatAreaCatCode() {
        return SeatAreaCatCode;
    }

    public void setSeatAreaCatCode(String seatAreaCatCode) {
        SeatAreaCatCode = seatAreaCatCode;
    }

    public ArrayList<Ticket> getPackageTickets() {
        return PackageTickets;
    }

    public void setPackageTickets(ArrayList<Ticket> packageTickets) {
        PackageTickets = packageTickets;
    }

    public boolean isTicketPackage() {
        return IsTicketPackage;
    }

    public void setTicketPackage(boolean ticketPackage) {
        IsTicketPackage = ticketPackage;
    }

    public int getPackageId() {
        return PackageId;
    }

    public void setPackageId(int packageId) {
        PackageId = packageId;
    }

    /**
     * Converts PriceInCents to whole units by casting before dividing, so cents survive: 1250
     * cents gives 12.5, whereas integer division would give 12. SurchargeAmount,
     * TotalTicketFeeAmountInCents and PriceCents are not added in.
     */
    public double getTicketPrice() {
        return (double)PriceInCents/100;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean is written as one byte, 1 or 0, matching the != 0 test in the Parcel
        // constructor.
        dest.writeByte((byte) (showList ? 1 : 0));
        dest.writeString(AreaCategoryCode);
        dest.writeString(CinemaId);
        dest.writeByte((byte) (IsAvailableForLoyaltyMembersOnly ? 1 : 0));
        dest.writeString(Description);
        dest.writeString(DescriptionAlt);
        dest.writeInt(DisplaySequence);
        dest.writeString(HOPK);
        dest.writeString(LongDescription);
        dest.writeString(HeadOfficeGroupingCode);
        dest.writeByte((byte) (IsAvailableAsLoyaltyRecognitionOnly ? 1 : 0));
        dest.writeByte((byte) (IsPackageTicket ? 1 : 0));
        dest.writeString(LongDescriptionAlt);
        dest.writeInt(LoyaltyQuantityAvailable);
        dest.writeString(PriceGroupCode);
        dest.writeInt(PriceInCents);
        dest.writeInt(Qty);
        dest.writeString(ProductCodeForVoucher);
        dest.writeInt(QuantityAvailablePerOrder);
        // The same flags are passed on to PackageContent's own parcelling, and the constructor
        // reads it back through that class's loader.
        dest.writeParcelable(PackageContent, flags);
        dest.writeStringList(SalesChannels);
        dest.writeInt(SurchargeAmount);
        dest.writeString(ThirdPartyMembershipName);
        dest.writeString(TicketTypeCode);
        dest.writeInt(TotalTicketFeeAmountInCents);
        // From here on the client-side state is written too, so a ticket's current selection,
        // temporary maximum and seat survive being passed between components.
        dest.writeInt(QuantitySelected);
        dest.writeByte((byte) (isChild ? 1 : 0));
        dest.writeInt(maxQuantityTemp);
        dest.writeString(mChair);
        dest.writeByte((byte) (disableTicket ? 1 : 0));
        dest.writeInt(Quantity);
        dest.writeByte((byte) (IsRedemptionTicket ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel carries no file descriptors or other special objects.
        return 0;
    }
}
