/*
 * Describes one ticket line of an order. A normal ticket carries a type code, a quantity, a price
 * in cents kept as a string, and an optional booking fee override. A pre-printed ticket instead
 * carries a barcode with either a PIN or an area category code. Each constructor sets the quantity
 * plus only the fields of its own case, and leaves the others null. Setters can change any field
 * afterwards.
 */
package com.garnolix.android.cmkpy.domain;

public class TicketType {

    private String TicketTypeCode;
    private int Qty;
    private String PriceInCents;
    private Integer BookingFeeOverride;
    private String OptionalAreaCategoryCode;
    private String OptionalBarcode;
    private String OptionalBarcodePin;

    //Con esta instancia, se envia el valor de la taquilla.
    public static int VALUE_BOOKING_FEE;

    /**
     * Constructor for normal tickets
     *
     * @param ticketTypeCode
     * @param qty
     * @param priceInCents
     * @param BookingFeeOverride
     */
    public TicketType(String ticketTypeCode, int qty,
                      String priceInCents, Integer BookingFeeOverride) {
        // The parameter has the same name as the BookingFeeOverride field, so this. is needed;
        // without it the parameter would just be assigned to itself.
        TicketTypeCode = ticketTypeCode;
        Qty = qty;
        PriceInCents = priceInCents;
        this.BookingFeeOverride = BookingFeeOverride;
    }

    /**
     * Constructor for normal tickets
     *
     * @param ticketTypeCode
     * @param qty
     * @param priceInCents
     */
    public TicketType(String ticketTypeCode, int qty, String priceInCents) {
        // BookingFeeOverride stays null here, unlike in the four-argument constructor.
        TicketTypeCode = ticketTypeCode;
        Qty = qty;
        PriceInCents = priceInCents;
    }

    /**
     * Constructor for tickets pre-printed notes, in this case, the field price cents become the
     * optional barcode
     *
     * @param qty
     * @param optionalBarcode
     * @param optionalBarcodePin
     */
    public TicketType(int qty, String optionalBarcode, String optionalBarcodePin) {
        // TicketTypeCode, PriceInCents and BookingFeeOverride all stay null in this case.
        OptionalBarcode = optionalBarcode;
        OptionalBarcodePin = optionalBarcodePin;
        Qty = qty;
    }

    /**
     * This pre-printed variant takes an area category code and a fee override, but no PIN.
     */
    public TicketType(int qty, String optionalBarcode,
                      String optionalAreaCategoryCode, Integer bookingFeeOverride){
        OptionalBarcode = optionalBarcode;
        Qty = qty;
        OptionalAreaCategoryCode = optionalAreaCategoryCode;
        this.BookingFeeOverride = bookingFeeOverride;
    }

    /**
     * A bare null as the third argument matches both this constructor and the (int, String,
     * String) one, so such a call must cast the null to pick one.
     */
    public TicketType(int qty, String optionalBarcode, Integer bookingFeeOverride){
        OptionalBarcode = optionalBarcode;
        Qty = qty;
        this.BookingFeeOverride = bookingFeeOverride;
    }

    public String getOptionalAreaCategoryCode() {
        return OptionalAreaCategoryCode;
    }

    public void setOptionalAreaCategoryCode(String optionalAreaCategoryCode) {
        OptionalAreaCategoryCode = optionalAreaCategoryCode;
    }

    public String getTicketTypeCode() {
        return TicketTypeCode;
    }

    public void setTicketTypeCode(String ticketTypeCode) {
        TicketTypeCode = ticketTypeCode;
    }

    public int getQty() {
        return Qty;
    }

    public void setQty(int qty) {
        Qty = qty;
    }

    public String getPriceInCents() {
        return PriceInCents;
    }

    public void setPriceInCents(String priceInCents) {
        PriceInCents = priceInCents;
    }

    public Integer getBookingFeeOverride() {
        return BookingFeeOverride;
    }

    public void setBookingFeeOverride(Integer bookingFeeOverride) {
        BookingFeeOverride = bookingFeeOverride;
    }

    public String getOptionalBarcode() {
        return OptionalBarcode;
    }

    public void setOptionalBarcode(String optionalBarcode) {
        OptionalBarcode = optionalBarcode;
    }

    public String getOptionalBarcodePin() {
        return OptionalBarcodePin;
    }

    public void setOptionalBarcodePin(String optionalBarcodePin) {
        OptionalBarcodePin = optionalBarcodePin;
    }
}
