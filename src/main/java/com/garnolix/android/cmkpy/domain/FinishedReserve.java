/*
 * Carries one finished reservation as a set of package-private fields that Android can pass
 * between components as a Parcelable. Instances come from the no-argument constructor, from one of
 * two static factories that fill different subsets of fields, or from CREATOR reading one back out
 * of a Parcel. initWithVistaAttributes sets isVista true and fills ticket, booking-number and
 * session data, while initWithFinishedReserveAttributes sets isVista false and fills
 * seat-position, film and surcharge data. writeToParcel and the Parcel constructor walk the same
 * fields in the same order, so a field added to one must be added to the other at the same
 * position.
 */
package com.garnolix.android.cmkpy.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Most fields are package-private, so other classes in this package can read and write them
 * directly without the setters; every instance field is written by writeToParcel.
 */
public class FinishedReserve implements Parcelable {
    // generic
    String clientID;
    /**
     * clientID and BookingNumber are written to and read from the end of the parcel.
     */
    int BookingNumber;
    /**
     * The only private instance field; neither factory sets it, so it is filled only through
     * setBookingId or from a parcel.
     */
    private String bookingId;
    String reservationCode;
    /**
     * initWithVistaAttributes fills this from its chairs argument, while
     * initWithFinishedReserveAttributes fills it from its type argument.
     */
    int type;
    String clientEmail;
    String clientCard;
    // reserve one chair
    String chairColumn;
    /**
     * Holds the caller's list reference as given, and is parceled with writeStringList, so a null
     * list comes back null rather than empty.
     */
    List<String> chairRelativeColumns;
    String chairRow;
    String chairRelativeRow;
    int chairs;
    String chairsLocation;
    /**
     * Filled only by initWithVistaAttributes, setTicketList or a parcel;
     * initWithFinishedReserveAttributes leaves it null. Elements must be Ticket parcelables,
     * because the list is rebuilt through Ticket.CREATOR.
     */
    List<Ticket> ticketList;

    String theaterName;
    String filmName;
    String filmDate;
    String filmHour;
    String clientName;
    String reservationState;
    String value;


    public String getClientID() {
        return clientID;
    }

    public void setClientID(String clientID) {
        this.clientID = clientID;
    }

    public int getBookingNumber() {
        return BookingNumber;
    }

    public void setBookingNumber(int bookingNumber) {
        BookingNumber = bookingNumber;
    }

    /**
     * Builds a record flagged isVista true; every argument is stored in at least one field, some
     * under other names, such as movieName in filmName, projectTime in filmDate, state in
     * reservationState and filmHour in both filmHour and filmFullHour. Fields it never sets, such
     * as bookingId, clientEmail, clientName, the seat row and column fields, transactionId and
     * purchaseValue, keep null or 0.
     */
    public static FinishedReserve initWithVistaAttributes(String theaterId, int bookingnumber, String clientid
            , List<Ticket> ticketList, String movieName, String state, int chairs, int total
            , String theaterName, String projectTime, String filmHour, String chairsLocation, String reservationCode
            ,String valueVista, String sessionId, String value) {
        FinishedReserve r = new FinishedReserve();
        // The type field takes the chairs argument here, while setChairs below takes total.
        r.setType(chairs);
        r.setTicketList(ticketList);
        r.setTheaterName(theaterName);
        r.setChairs(total);
        r.setClientID(clientid);
        r.setBookingNumber(bookingnumber);
        r.setFilmDate(projectTime);
        r.setFilmName(movieName);
        r.setSessionId(sessionId);
        r.setVista(true);
        r.setReservationState(state);
        r.setFilmFullHour(filmHour);
        r.setFilmHour(filmHour);
        r.setReservationCode(reservationCode);
        r.setTheaterName(theaterName);
        r.setChairsLocation(chairsLocation);
        // value receives valueVista, and the value parameter goes into reserveSurchargeValue on
        // the next line.
        r.setValue(valueVista);
        r.setReserveSurchargeValue(value);
        r.setTheaterId(theaterId);
        return r;
    }

    /**
     * Rebuilds an instance by reading each field in exactly the order writeToParcel wrote it;
     * Parcel reads are positional, so one mismatch shifts every later value onto the wrong field.
     */
    protected FinishedReserve(Parcel in) {
        bookingId = in.readString();
        type = in.readInt();
        clientEmail = in.readString();
        clientName = in.readString();
        clientCard = in.readString();
        chairColumn = in.readString();
        // createTypedArrayList returns null when writeTypedList was given null, so a record with
        // no ticket list comes back with null rather than an empty list; each element is rebuilt
        // through Ticket.CREATOR.
        ticketList = in.createTypedArrayList(Ticket.CREATOR);
        chairRelativeColumns = in.createStringArrayList();
        chairRow = in.readString();
        chairRelativeRow = in.readString();
        chairs = in.readInt();
        filmCode = in.readString();
        chairsLocation = in.readString();
        filmName = in.readString();
        filmDate = in.readString();
        filmHour = in.readString();
        filmFullHour = in.readString();
        filmUrl = in.readString();
        filmClassification = in.readString();
        reservationCode = in.readString();
        reservationDate = in.readString();
        reservationState = in.readString();
        roomId = in.readString();
        theaterId = in.readString();
        theaterName = in.readString();
        tariffCode = in.readString();
        value = in.readString();
        reserveSurchargeValue = in.readString();
        purchaseSurchargeValue = in.readString();
        cardSurchargeValue = in.readString();
        salePoint = in.readString();
        reserveEmail = in.readString();
        transactionId = in.readString();
        documentId = in.readString();
        pendingPurchaseType = in.readInt();
        purchaseValue = in.readString();
        // Read back as a byte, so any nonzero byte gives true.
        isVista = in.readByte() != 0;
        sessionId = in.readString();
        clientID = in.readString();
        BookingNumber = in.readInt();
    }

    /**
     * Android calls createFromParcel to rebuild instances; newArray only allocates an array of the
     * requested size whose slots are all null.
     */
    public static final Creator<FinishedReserve> CREATOR = new Creator<FinishedReserve>() {
        @Override
        public FinishedReserve createFromParcel(Parcel in) {
            return new FinishedReserve(in);
        }

        @Override
        public FinishedReserve[] newArray(int size) {
            return new FinishedReserve[size];
        }
    };

    /**
     * Builds a record flagged isVista false from thirty arguments, each copied into the field of
     * the same name. It leaves ticketList, sessionId, clientID, BookingNumber, bookingId,
     * transactionId, documentId, pendingPurchaseType and purchaseValue at null or 0. Arguments are
     * stored as given, so the chairRelativeColumns list stays shared with the caller.
     */
    public static FinishedReserve initWithFinishedReserveAttributes(int type, String chairsLocation
            , String clientEmail
            , String clientName, String clientCard, String chairColumn
            , List<String> chairRelativeColumns, String chairRow
            , String chairRelativeRow, int chairs, String filmCode, String filmName
            , String filmDate, String filmHour, String filmFullHour, String filmUrl
            , String filmClassification, String reservationCode, String reservationDate
            , String reservationState, String roomId, String theaterId, String theaterName
            , String tariffCode, String value, String reserveSurchargeValue
            , String purchaseSurchargeValue, String cardSurchargeValue, String salePoint
            , String reserveEmail) {
        FinishedReserve r = new FinishedReserve();

        r.setType(type);
        r.setChairsLocation(chairsLocation);
        r.setClientEmail(clientEmail);
        r.setClientName(clientName);
        r.setClientCard(clientCard);
        r.setChairColumn(chairColumn);
        r.setChairRelativeColumns(chairRelativeColumns);
        r.setChairRow(chairRow);
        r.setChairRelativeRow(chairRelativeRow);
        r.setChairs(chairs);
        r.setFilmCode(filmCode);
        r.setFilmName(filmName);
        r.setFilmDate(filmDate);
        // A fresh instance already holds false; isVista() is the field that tells records from
        // this factory apart from those of initWithVistaAttributes.
        r.setVista(false);
        r.setFilmHour(filmHour);
        r.setFilmFullHour(filmFullHour);
        r.setFilmUrl(filmUrl);
        r.setFilmClassification(filmClassification);
        r.setReservationCode(reservationCode);
        r.setReservationDate(reservationDate);
        r.setReservationState(reservationState);
        r.setRoomId(roomId);
        r.setTheaterId(theaterId);
        r.setTheaterName(theaterName);
        r.setTariffCode(tariffCode);
        r.setValue(value);
        r.setReserveSurchargeValue(reserveSurchargeValue);
        r.setPurchaseSurchargeValue(purchaseSurchargeValue);
        r.setCardSurchargeValue(cardSurchargeValue);
        r.setSalePoint(salePoint);
        r.setReserveEmail(reserveEmail);

        return r;
    }


    /**
     * Declared explicitly because the Parcel constructor would otherwise remove the implicit
     * no-argument one; both factories start from it, with every field at null, 0 or false.
     */
    public FinishedReserve(){};

    public String getBookingId() {
        return bookingId;
    }

    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getClientEmail() {
        return clientEmail;
    }

    public void setClientEmail(String clientEmail) {
        this.clientEmail = clientEmail;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getClientCard() {
        return clientCard;
    }

    public void setClientCard(String clientCard) {
        this.clientCard = clientCard;
    }

    public String getChairColumn() {
        return chairColumn;
    }

    public void setChairColumn(String chairColumn) {
        this.chairColumn = chairColumn;
    }

    /**
     * Returns the stored list itself, so a caller's changes show up in this record and in any
     * later parcel write.
     */
    public List<Ticket> getTicketList() {
        return ticketList;
    }

    public void setTicketList(List<Ticket> ticketList) {
        this.ticketList = ticketList;
    }

    public List<String> getChairRelativeColumns() {
        return chairRelativeColumns;
    }

    public void setChairRelativeColumns(List<String> chairRelativeColumns) {
        this.chairRelativeColumns = chairRelativeColumns;
    }

    public String getChairRow() {
        return chairRow;
    }

    public void setChairRow(String chairRow) {
        this.chairRow = chairRow;
    }

    public String getChairRelativeRow() {
        return chairRelativeRow;
    }

    public void setChairRelativeRow(String chairRelativeRow) {
        this.chairRelativeRow = chairRelativeRow;
    }

    public int getChairs() {
        return chairs;
    }

    public void setChairs(int chairs) {
        this.chairs = chairs;
    }

    public String getFilmCode() {
        return filmCode;
    }

    public void setFilmCode(String filmCode) {
        this.filmCode = filmCode;
    }

    public String getChairsLocation() {
        return chairsLocation;
    }

    public void setChairsLocation(String chairsLocation) {
        this.chairsLocation = chairsLocation;
    }

    public String getFilmName() {
        return filmName;
    }

    public void setFilmName(String filmName) {
        this.filmName = filmName;
    }

    public String getFilmDate() {
        return filmDate;
    }

    public void setFilmDate(String filmDate) {
        this.filmDate = filmDate;
    }

    public String getFilmHour() {
        return filmHour;
    }

    public void setFilmHour(String filmHour) {
        this.filmHour = filmHour;
    }

    public String getFilmFullHour() {
        return filmFullHour;
    }

    public void setFilmFullHour(String filmFullHour) {
        this.filmFullHour = filmFullHour;
    }

    public String getFilmUrl() {
        return filmUrl;
    }

    public void setFilmUrl(String filmUrl) {
        this.filmUrl = filmUrl;
    }

    public String getFilmClassification() {
        return filmClassification;
    }

    public void setFilmClassification(String filmClassification) {
        this.filmClassification = filmClassification;
    }

    public String getReservationCode() {
        return reservationCode;
    }

    public void setReservationCode(String reservationCode) {
        this.reservationCode = reservationCode;
    }

    public String getReservationDate() {
        return reservationDate;
    }

    public void setReservationDate(String reservationDate) {
        this.reservationDate = reservationDate;
    }

    public String getReservationState() {
        return reservationState;
    }

    public void setReservationState(String reservationState) {
        this.reservationState = reservationState;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getTheaterId() {
        return theaterId;
    }

    public void setTheaterId(String theaterId) {
        this.theaterId = theaterId;
    }

    public String getTheaterName() {
        return theaterName;
    }

    public void setTheaterName(String theaterName) {
        this.theaterName = theaterName;
    }

    public String getTariffCode() {
        return tariffCode;
    }

    public void setTariffCode(String tariffCode) {
        this.tariffCode = tariffCode;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getReserveSurchargeValue() {
        return reserveSurchargeValue;
    }

    public void setReserveSurchargeValue(String reserveSurchargeValue) {
        this.reserveSurchargeValue = reserveSurchargeValue;
    }

    public String getPurchaseSurchargeValue() {
        return purchaseSurchargeValue;
    }

    public void setPurchaseSurchargeValue(String purchaseSurchargeValue) {
        this.purchaseSurchargeValue = purchaseSurchargeValue;
    }

    public String getCardSurchargeValue() {
        return cardSurchargeValue;
    }

    public void setCardSurchargeValue(String cardSurchargeValue) {
        this.cardSurchargeValue = cardSurchargeValue;
    }

    public String getSalePoint() {
        return salePoint;
    }

    public void setSalePoint(String salePoint) {
        this.salePoint = salePoint;
    }

    public String getReserveEmail() {
        return reserveEmail;
    }

    public void setReserveEmail(String reserveEmail) {
        this.reserveEmail = reserveEmail;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getDocumentId() {
        return documentId;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public int getPendingPurchaseType() {
        return pendingPurchaseType;
    }

    public void setPendingPurchaseType(int pendingPurchaseType) {
        this.pendingPurchaseType = pendingPurchaseType;
    }

    public String getPurchaseValue() {
        return purchaseValue;
    }

    public void setPurchaseValue(String purchaseValue) {
        this.purchaseValue = purchaseValue;
    }

    /**
     * Static accessors for the ACTIVE and CANCELED constants declared further down.
     */
    public static String getACTIVE() {
        return ACTIVE;
    }

    public static String getCANCELED() {
        return CANCELED;
    }

    public boolean isVista() {
        return isVista;
    }

    public void setVista(boolean vista) {
        isVista = vista;
    }

    /**
     * These fields are declared after the methods that use them, which Java allows because field
     * names resolve across the whole class body; only their order inside the two parcel methods
     * matters.
     */
    String filmCode;
    String filmFullHour;
    String filmUrl;
    String filmClassification;
    String reservationDate;
    String roomId;
    String theaterId;
    String tariffCode;
    String reserveSurchargeValue;
    String purchaseSurchargeValue;
    String cardSurchargeValue;
    String salePoint;
    String reserveEmail;
    String transactionId;
    String documentId;
    int pendingPurchaseType;
    String purchaseValue;
    /**
     * ACTIVE and CANCELED are the strings "1" and "0"; nothing in this class compares
     * reservationState against them, and setReservationState accepts any string.
     */
    public static final String ACTIVE = "1";
    public static final String CANCELED = "0";
    boolean isVista;
    /**
     * Set only by initWithVistaAttributes, setSessionId or the parcel.
     */
    String sessionId;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Returning 0 declares that the written contents carry no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every instance field once, in the order the Parcel constructor reads them; the flags
     * argument is not used.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(bookingId);
        parcel.writeInt(type);
        parcel.writeString(clientEmail);
        parcel.writeString(clientName);
        parcel.writeString(clientCard);
        parcel.writeString(chairColumn);
        // writeTypedList writes -1 for a null list, which the constructor turns back into null,
        // and each Ticket writes itself through its own writeToParcel.
        parcel.writeTypedList(ticketList);
        parcel.writeStringList(chairRelativeColumns);
        parcel.writeString(chairRow);
        parcel.writeString(chairRelativeRow);
        parcel.writeInt(chairs);
        parcel.writeString(filmCode);
        parcel.writeString(chairsLocation);
        parcel.writeString(filmName);
        parcel.writeString(filmDate);
        parcel.writeString(filmHour);
        parcel.writeString(filmFullHour);
        parcel.writeString(filmUrl);
        parcel.writeString(filmClassification);
        parcel.writeString(reservationCode);
        parcel.writeString(reservationDate);
        parcel.writeString(reservationState);
        parcel.writeString(roomId);
        parcel.writeString(theaterId);
        parcel.writeString(theaterName);
        parcel.writeString(tariffCode);
        parcel.writeString(value);
        parcel.writeString(reserveSurchargeValue);
        parcel.writeString(purchaseSurchargeValue);
        parcel.writeString(cardSurchargeValue);
        parcel.writeString(salePoint);
        parcel.writeString(reserveEmail);
        parcel.writeString(transactionId);
        parcel.writeString(documentId);
        parcel.writeInt(pendingPurchaseType);
        parcel.writeString(purchaseValue);
        // Packed as 1 or 0 to match the readByte() != 0 test in the constructor.
        parcel.writeByte((byte) (isVista ? 1 : 0));
        parcel.writeString(sessionId);
        parcel.writeString(clientID);
        parcel.writeInt(BookingNumber);
    }
}
