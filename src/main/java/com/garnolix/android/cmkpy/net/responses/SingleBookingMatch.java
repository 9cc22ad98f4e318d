/*
 * Maps one booking record from JSON onto Java fields. Each @SerializedName gives the exact key, so
 * the Java names can change freely but the annotation strings must match the source. Every field
 * is a reference or boxed type, so a missing or null key leaves null, and callers that unbox an
 * Integer or Boolean getter must check for null first. @Expose matters only when the Gson instance
 * excludes unexposed fields; all fields here are then read and written. The getters and setters
 * only store and return values.
 */
package com.garnolix.android.cmkpy.net.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SingleBookingMatch {

    /**
     * Kept as raw date text; no parsing or time zone handling happens in this class.
     */
    @SerializedName("BookingDate")
    @Expose
    private String bookingDate;
    /**
     * String id read from its own key, separate from the numeric bookingNumber.
     */
    @SerializedName("BookingId")
    @Expose
    private String bookingId;
    /**
     * Free text that may be null or empty; nothing here trims or checks it.
     */
    @SerializedName("BookingNotes")
    @Expose
    private String bookingNotes;
    /**
     * Integer, so Gson throws on a fractional or out-of-range number such as 1.5 or 3000000000
     * instead of truncating it.
     */
    @SerializedName("BookingNumber")
    @Expose
    private Integer bookingNumber;
    /**
     * Another booking reference kept as text, separate from bookingId and bookingNumber.
     */
    @SerializedName("BookingRef")
    @Expose
    private String bookingRef;
    /**
     * Stored as a string, not a Boolean, so callers must compare its text themselves.
     */
    @SerializedName("CancelledStatus")
    @Expose
    private String cancelledStatus;
    /**
     * String id, so leading zeros or non-digit characters in the source survive unchanged.
     */
    @SerializedName("CinemaId")
    @Expose
    private String cinemaId;
    /**
     * Display text read from CinemaName, copied unchanged.
     */
    @SerializedName("CinemaName")
    @Expose
    private String cinemaName;
    /**
     * Read from CinemaNameAlt and independent of cinemaName; either can be null while the other is
     * set.
     */
    @SerializedName("CinemaNameAlt")
    @Expose
    private String cinemaNameAlt;
    /**
     * String read from ClientId; no format is checked here.
     */
    @SerializedName("ClientId")
    @Expose
    private String clientId;
    /**
     * Copied as sent; this class does no address validation.
     */
    @SerializedName("Email")
    @Expose
    private String email;
    /**
     * Stored separately from lastName; callers must join the two for a full name.
     */
    @SerializedName("FirstName")
    @Expose
    private String firstName;
    /**
     * Boolean wrapper, so the getter can return null besides true and false when the key is
     * absent.
     */
    @SerializedName("IsConfirmedUnpaidBooking")
    @Expose
    private Boolean isConfirmedUnpaidBooking;
    /**
     * Also has three states; unboxing a null into boolean throws NullPointerException.
     */
    @SerializedName("IsPaid")
    @Expose
    private Boolean isPaid;
    /**
     * Stored separately from firstName and may be null when only one name is sent.
     */
    @SerializedName("LastName")
    @Expose
    private String lastName;
    /**
     * Typed Object, so Gson stores whatever JSON arrives: a number becomes a Double, text a
     * String, an object a LinkedTreeMap, and null stays null.
     */
    @SerializedName("LoyaltyPointsCost")
    @Expose
    private Object loyaltyPointsCost;
    /**
     * Card number text as received under MaskedBookingCardNumber; this class does no masking of
     * its own.
     */
    @SerializedName("MaskedBookingCardNumber")
    @Expose
    private String maskedBookingCardNumber;
    /**
     * Member id read from MemberId and kept as text.
     */
    @SerializedName("MemberId")
    @Expose
    private String memberId;
    /**
     * Kept as text, so leading zeros and signs such as + survive; no format check is made.
     */
    @SerializedName("Phone")
    @Expose
    private String phone;
    /**
     * Separate from firstName and lastName; it may differ from them or be null.
     */
    @SerializedName("PickupName")
    @Expose
    private String pickupName;
    /**
     * Integer amount read as sent; Gson rejects decimals such as 12.5 here, and any scaling is
     * left to callers.
     */
    @SerializedName("TotalValueCents")
    @Expose
    private Integer totalValueCents;
    /**
     * String session id read from UserSessionId; nothing in this class links it to other state.
     */
    @SerializedName("UserSessionId")
    @Expose
    private String userSessionId;
    /**
     * Integer like bookingNumber, so it is null when absent and follows the same Gson range and
     * decimal rules.
     */
    @SerializedName("VistaTransactionId")
    @Expose
    private Integer vistaTransactionId;

    /**
     * 
     * @return
     *     The bookingDate
     */
    public String getBookingDate() {
        return bookingDate;
    }

    /**
     * 
     * @param bookingDate
     *     The BookingDate
     */
    public void setBookingDate(String bookingDate) {
        this.bookingDate = bookingDate;
    }

    /**
     * 
     * @return
     *     The bookingId
     */
    public String getBookingId() {
        return bookingId;
    }

    /**
     * 
     * @param bookingId
     *     The BookingId
     */
    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }

    /**
     * 
     * @return
     *     The bookingNotes
     */
    public String getBookingNotes() {
        return bookingNotes;
    }

    /**
     * 
     * @param bookingNotes
     *     The BookingNotes
     */
    public void setBookingNotes(String bookingNotes) {
        this.bookingNotes = bookingNotes;
    }

    /**
     * 
     * @return
     *     The bookingNumber
     */
    public Integer getBookingNumber() {
        return bookingNumber;
    }

    /**
     * 
     * @param bookingNumber
     *     The BookingNumber
     */
    public void setBookingNumber(Integer bookingNumber) {
        this.bookingNumber = bookingNumber;
    }

    /**
     * 
     * @return
     *     The bookingRef
     */
    public String getBookingRef() {
        return bookingRef;
    }

    /**
     * 
     * @param bookingRef
     *     The BookingRef
     */
    public void setBookingRef(String bookingRef) {
        this.bookingRef = bookingRef;
    }

    /**
     * 
     * @return
     *     The cancelledStatus
     */
    public String getCancelledStatus() {
        return cancelledStatus;
    }

    /**
     * 
     * @param cancelledStatus
     *     The CancelledStatus
     */
    public void setCancelledStatus(String cancelledStatus) {
        this.cancelledStatus = cancelledStatus;
    }

    /**
     * 
     * @return
     *     The cinemaId
     */
    public String getCinemaId() {
        return cinemaId;
    }

    /**
     * 
     * @param cinemaId
     *     The CinemaId
     */
    public void setCinemaId(String cinemaId) {
        this.cinemaId = cinemaId;
    }

    /**
     * 
     * @return
     *     The cinemaName
     */
    public String getCinemaName() {
        return cinemaName;
    }

    /**
     * 
     * @param cinemaName
     *     The CinemaName
     */
    public void setCinemaName(String cinemaName) {
        this.cinemaName = cinemaName;
    }

    /**
     * 
     * @return
     *     The cinemaNameAlt
     */
    public String getCinemaNameAlt() {
        return cinemaNameAlt;
    }

    /**
     * 
     * @param cinemaNameAlt
     *     The CinemaNameAlt
     */
    public void setCinemaNameAlt(String cinemaNameAlt) {
        this.cinemaNameAlt = cinemaNameAlt;
    }

    /**
     * 
     * @return
     *     The clientId
     */
    public String getClientId() {
        return clientId;
    }

    /**
     * 
     * @param clientId
     *     The ClientId
     */
    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    /**
     * 
     * @return
     *     The email
     */
    public String getEmail() {
        return email;
    }

    /**
     * 
     * @param email
     *     The Email
     */
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * 
     * @return
     *     The firstName
     */
    public String getFirstName() {
        return firstName;
    }

    /**
     * 
     * @param firstName
     *     The FirstName
     */
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * 
     * @return
     *     The isConfirmedUnpaidBooking
     */
    public Boolean getIsConfirmedUnpaidBooking() {
        return isConfirmedUnpaidBooking;
    }

    /**
     * 
     * @param isConfirmedUnpaidBooking
     *     The IsConfirmedUnpaidBooking
     */
    public void setIsConfirmedUnpaidBooking(Boolean isConfirmedUnpaidBooking) {
        this.isConfirmedUnpaidBooking = isConfirmedUnpaidBooking;
    }

    /**
     * 
     * @return
     *     The isPaid
     */
    public Boolean getIsPaid() {
        return isPaid;
    }

    /**
     * 
     * @param isPaid
     *     The IsPaid
     */
    public void setIsPaid(Boolean isPaid) {
        this.isPaid = isPaid;
    }

    /**
     * 
     * @return
     *     The lastName
     */
    public String getLastName() {
        return lastName;
    }

    /**
     * 
     * @param lastName
     *     The LastName
     */
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * 
     * @return
     *     The loyaltyPointsCost
     */
    public Object getLoyaltyPointsCost() {
        return loyaltyPointsCost;
    }

    /**
     * 
     * @param loyaltyPointsCost
     *     The LoyaltyPointsCost
     */
    public void setLoyaltyPointsCost(Object loyaltyPointsCost) {
        this.loyaltyPointsCost = loyaltyPointsCost;
    }

    /**
     * 
     * @return
     *     The maskedBookingCardNumber
     */
    public String getMaskedBookingCardNumber() {
        return maskedBookingCardNumber;
    }

    /**
     * 
     * @param maskedBookingCardNumber
     *     The MaskedBookingCardNumber
     */
    public void setMaskedBookingCardNumber(String maskedBookingCardNumber) {
        this.maskedBookingCardNumber = maskedBookingCardNumber;
    }

    /**
     * 
     * @return
     *     The memberId
     */
    public String getMemberId() {
        return memberId;
    }

    /**
     * 
     * @param memberId
     *     The MemberId
     */
    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    /**
     * 
     * @return
     *     The phone
     */
    public String getPhone() {
        return phone;
    }

    /**
     * 
     * @param phone
     *     The Phone
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * 
     * @return
     *     The pickupName
     */
    public String getPickupName() {
        return pickupName;
    }

    /**
     * 
     * @param pickupName
     *     The PickupName
     */
    public void setPickupName(String pickupName) {
        this.pickupName = pickupName;
    }

    /**
     * 
     * @return
     *     The totalValueCents
     */
    public Integer getTotalValueCents() {
        return totalValueCents;
    }

    /**
     * 
     * @param totalValueCents
     *     The TotalValueCents
     */
    public void setTotalValueCents(Integer totalValueCents) {
        this.totalValueCents = totalValueCents;
    }

    /**
     * 
     * @return
     *     The userSessionId
     */
    public String getUserSessionId() {
        return userSessionId;
    }

    /**
     * 
     * @param userSessionId
     *     The UserSessionId
     */
    public void setUserSessionId(String userSessionId) {
        this.userSessionId = userSessionId;
    }

    /**
     * 
     * @return
     *     The vistaTransactionId
     */
    public Integer getVistaTransactionId() {
        return vistaTransactionId;
    }

    /**
     * 
     * @param vistaTransactionId
     *     The VistaTransactionId
     */
    public void setVistaTransactionId(Integer vistaTransactionId) {
        this.vistaTransactionId = vistaTransactionId;
    }

}
