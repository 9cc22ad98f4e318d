/*
 * Holds the data of one ticket purchase as it moves between Android screens as a Parcel: showtime
 * and theater details, seat coordinates, ticket and chair lists, concessions, the order, a
 * promotion flag and selected bins. initWithReserve builds a fresh instance from a Session and the
 * caller's theater and film data, and later steps fill in the rest through setters. getTickets
 * turns the ticket list into Chair entries priced by quantity. The promotion flag changes only
 * through the two-argument setTicketType or when a parcel is read.
 */
package com.garnolix.android.cmkpy.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.garnolix.android.cmkpy.util.DateUtils;
import com.garnolix.android.cmkpy.util.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Reserve Model
 *
 */


public class Reserve implements Parcelable {

    /**
     * Its setter is private, so only setTicketType(String, String) and the Parcel constructor
     * change it.
     */
    private boolean isPromo;
    private String theater;
    private String hall;
    private String date;
    private String hour;
    private String fullHour;
    private String email;
    private String idFilm;
    private String columna;
    private String posToShow;
    private List<String> columnaRelativa;
    private String fila;
    private String filaRelativa;
    private String mAddress;
    private String nameTheater;
    private String imageUrl;
    private String movie;
    private int numbersReserve;
    private String reserveEmail;
    private String classification;
    private int reserveType;
    private List<Ticket> ticketList;
    private List<Chair> chairList;
    private String reservationCode;
    private String reservationNumber;
    private FilmByCity film;
    private String TicketType;
    private ArrayList<Concession> mConcessions;
    private ArrayList<Seat> mSeatSelected;
    private Order order;
    private String isPromoBineConcession;
    /**
     * Boxed, so it stays null until it is set, and callers that unbox it must check for null
     * first.
     */
    private Double feeConcession;
    private ArrayList<Concession> mConcessionsPackage;
    private String binSelected;
    private String binSelectedForBanCard;

    public Double getFeeConcession() {
        return feeConcession;
    }

    public void setFeeConcession(Double feeConcession) {
        this.feeConcession = feeConcession;
    }

    public ArrayList<Concession> getMConcessionsPackage() {
        return mConcessionsPackage;
    }

    public void setMConcessionsPackage(ArrayList<Concession> mConcessionsPackage) {
        this.mConcessionsPackage = mConcessionsPackage;
    }

    public String getTicketType() {
        return TicketType;
    }

    public void setTicketType(String ticketType) {
        TicketType = ticketType;
    }
    /**
     * Sets isPromo only when ticketType equals "Promotions_Fragment". Any other value leaves the
     * flag as it was and never clears it. A null ticketType throws NullPointerException from
     * equals.
     */
    public void setTicketType(String ticketType, String binSelected) {
        TicketType = ticketType;
        // Evaluamos si el fragment desde donde llego es de promociones para
        // asignar el valor de la promocion
        if(ticketType.equals("Promotions_Fragment")){
            setPromo(true);
        }
        // A null bin keeps the previously stored binSelected instead of clearing it.
        if(binSelected != null){
            setBinSelected(binSelected);
        }

    }

    public String getBinSelected() {
        return binSelected;
    }

    public void setBinSelected(String binSelected) {
        this.binSelected = binSelected;
    }

    public String getBinSelectedForBanCard() {
        return binSelectedForBanCard;
    }

    /**
     * Writes only binSelectedForBanCard; binSelected is not touched despite the parameter name.
     */
    public void setBinSelectedForBanCard(String binSelected) {
        this.binSelectedForBanCard = binSelected;
    }

    public String getTheater() {
        return theater;
    }

    public void setTheater(String theater) {
        this.theater = theater;
    }

    public String getHall() {
        return hall;
    }

    public void setHall(String hall) {
        this.hall = hall;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getFullHour() {
        return fullHour;
    }

    public void setFullHour(String fullHour) {
        this.fullHour = fullHour;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getIdFilm() {
        return idFilm;
    }

    public void setIdFilm(String idFilm) {
        this.idFilm = idFilm;
    }

    public String getColumna() {
        return columna;
    }

    public void setColumna(String columna) {
        this.columna = columna;
    }

    public String getPosToShow() {
        return posToShow;
    }

    public void setPosToShow(String posToShow) {
        this.posToShow = posToShow;
    }

    public List<String> getColumnaRelativa() {
        return columnaRelativa;
    }

    public void setColumnaRelativa(List<String> columnaRelativa) {
        this.columnaRelativa = columnaRelativa;
    }

    public String getFila() {
        return fila;
    }

    public void setFila(String fila) {
        this.fila = fila;
    }

    public String getFilaRelativa() {
        return filaRelativa;
    }

    public void setFilaRelativa(String filaRelativa) {
        this.filaRelativa = filaRelativa;
    }

    public String getmAddress() {
        return mAddress;
    }

    public void setmAddress(String mAddress) {
        this.mAddress = mAddress;
    }

    public String getNameTheater() {
        return nameTheater;
    }

    public void setNameTheater(String nameTheater) {
        this.nameTheater = nameTheater;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getMovie() {
        return movie;
    }

    public void setMovie(String movie) {
        this.movie = movie;
    }

    public int getNumbersReserve() {
        return numbersReserve;
    }

    public void setNumbersReserve(int numbersReserve) {
        this.numbersReserve = numbersReserve;
    }

    public String getReserveEmail() {
        return reserveEmail;
    }

    public void setReserveEmail(String email) {
        reserveEmail = email;
    }

    public String getClassification() {
        return classification;
    }

    public void setClassification(String classification) {
        this.classification = classification;
    }

    public int getReserveType() {
        return reserveType;
    }

    public void setReserveType(int reserveType) {
        this.reserveType = reserveType;
    }

    public List<Ticket> getTicketList() {
        return ticketList;
    }

    public void setTicketList(List<Ticket> ticketList) {
        this.ticketList = ticketList;
    }

    public List<Chair> getChairList() {
        return chairList;
    }

    public void setChairList(List<Chair> chairList) {
        this.chairList = chairList;
    }

    public String getReservationCode() {
        return reservationCode;
    }

    public void setReservationCode(String reservationCode) {
        this.reservationCode = reservationCode;
    }

    public String getReservationNumber() {
        return reservationNumber;
    }

    public void setReservationNumber(String reservationNumber) {
        this.reservationNumber = reservationNumber;
    }

    public FilmByCity getFilm() {
        return film;
    }

    public void setFilm(FilmByCity film) {
        this.film = film;
    }

    public ArrayList<Concession> getmConcessions() {
        return mConcessions;
    }

    public void setmConcessions(ArrayList<Concession> mConcessions) {
        this.mConcessions = mConcessions;
    }

    public ArrayList<Seat> getmSeatSelected() {
        return mSeatSelected;
    }

    public void setmSeatSelected(ArrayList<Seat> mSeatSelected) {
        this.mSeatSelected = mSeatSelected;
    }

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public Reserve() {
    }

    public String getIsPromoBineConcession() {
        return isPromoBineConcession;
    }

    public void setIsPromoBineConcession(String isPromoBineConcession) {
        this.isPromoBineConcession = isPromoBineConcession;
    }

    public boolean isPromo() {
        return isPromo;
    }

    private void setPromo(boolean promo) {
        isPromo = promo;
    }

    /**
     * Fills in only the theater, film, showtime and hall fields. Tickets, seats, concessions and
     * order are left for later setters. The date text is delegated to DateUtils.getFormatDetail
     * with the raw showtime string.
     */
    public static Reserve initWithReserve(Session session, String idFilm, String email,
                                          String theater, String address, String nameTheater,
                                          String movie, String imageUrl, String classification) {
        Reserve reserve = new Reserve();
        // Both formats use the device locale, so the AM/PM marker follows it. For example, a
        // showtime ending in 19:30:00 gives "07:30 PM" under an English locale.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        try {
            Date dDate = formatter.parse(session.getShowtime());
            SimpleDateFormat hourFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());
            reserve.setHour(hourFormat.format(dDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        reserve.setmAddress(address);
        reserve.setTheater(theater);
        reserve.setDate(DateUtils.getFormatDetail(session.getShowtime()));
        // Prefers the screen name and uses the screen number only when the name is null, so screen
        // 5 with no name gives "5". An empty name is still used as it is.
        reserve.setHall(session.getScreenName() == null ?
                String.valueOf(session.getScreenNumber()) : session.getScreenName());
        reserve.setEmail(email);
        reserve.setIdFilm(idFilm);
        reserve.setNameTheater(nameTheater);
        reserve.setMovie(movie);
        reserve.setImageUrl(imageUrl);
        reserve.setClassification(classification);
        return reserve;
    }

    /**
     * Builds one Chair for each ticket whose selected quantity is positive, in ticket-list order,
     * and skips zero or negative quantities. ticketList must already be set, or size() throws
     * NullPointerException.
     */
    public List<Chair> getTickets() {
        List<Chair> tickets = new ArrayList<>();
        for (int i = 0 ; i < ticketList.size() ; i++) {
            Ticket ticket = ticketList.get(i);
            if (ticket.getQuantitySelected() > 0) {
                // The total is the price times the quantity; for example, 2 tickets at 25.0 pass
                // 50.0 to Util.formatDecimalsCurrency. The returned text must parse as a plain
                // int, or Integer.parseInt throws NumberFormatException.
                tickets.add(new Chair(
                        Integer.parseInt(Util.formatDecimalsCurrency(
                                ticket.getTicketPrice() * ticket.getQuantitySelected())),
                        ticket.getDescription(),
                        ticket.getQuantitySelected(),
                        ticket.getmChair()));
            }
        }
        return tickets;
    }

    /**
     * Reads the fields in the order writeToParcel writes them. Lists come back as new ArrayLists
     * built with each element type's CREATOR, and a list written as null is read back as null.
     * film and order are read with their own class loaders.
     */
    protected Reserve(Parcel in) {
        isPromo = in.readByte() != 0;
        theater = in.readString();
        hall = in.readString();
        date = in.readString();
        hour = in.readString();
        fullHour = in.readString();
        email = in.readString();
        idFilm = in.readString();
        columna = in.readString();
        posToShow = in.readString();
        columnaRelativa = in.createStringArrayList();
        fila = in.readString();
        filaRelativa = in.readString();
        mAddress = in.readString();
        nameTheater = in.readString();
        imageUrl = in.readString();
        movie = in.readString();
        numbersReserve = in.readInt();
        reserveEmail = in.readString();
        classification = in.readString();
        reserveType = in.readInt();
        ticketList = in.createTypedArrayList(Ticket.CREATOR);
        chairList = in.createTypedArrayList(Chair.CREATOR);
        reservationCode = in.readString();
        reservationNumber = in.readString();
        film = in.readParcelable(FilmByCity.class.getClassLoader());
        TicketType = in.readString();
        mConcessions = in.createTypedArrayList(Concession.CREATOR);
        order = in.readParcelable(Order.class.getClassLoader());
        isPromoBineConcession = in.readString();
        binSelected = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean travels as one byte, 1 or 0, matching the non-zero check in the constructor.
        dest.writeByte((byte) (isPromo ? 1 : 0));
        dest.writeString(theater);
        dest.writeString(hall);
        dest.writeString(date);
        dest.writeString(hour);
        dest.writeString(fullHour);
        dest.writeString(email);
        dest.writeString(idFilm);
        dest.writeString(columna);
        dest.writeString(posToShow);
        dest.writeStringList(columnaRelativa);
        dest.writeString(fila);
        dest.writeString(filaRelativa);
        dest.writeString(mAddress);
        dest.writeString(nameTheater);
        dest.writeString(imageUrl);
        dest.writeString(movie);
        dest.writeInt(numbersReserve);
        dest.writeString(reserveEmail);
        dest.writeString(classification);
        dest.writeInt(reserveType);
        dest.writeTypedList(ticketList);
        dest.writeTypedList(chairList);
        dest.writeString(reservationCode);
        dest.writeString(reservationNumber);
        // writeParcelable also writes the class name, which lets readParcelable in the constructor
        // pick the matching CREATOR.
        dest.writeParcelable(film, flags);
        dest.writeString(TicketType);
        dest.writeTypedList(mConcessions);
        dest.writeParcelable(order, flags);
        dest.writeString(isPromoBineConcession);
        dest.writeString(binSelected);
    }

    /**
     * Lets Android rebuild Reserve objects from a parcel, including when they are nested inside
     * other parcels or arrays.
     */
    public static final Creator<Reserve> CREATOR = new Creator<Reserve>() {
        @Override
        public Reserve createFromParcel(Parcel in) {
            return new Reserve(in);
        }

        @Override
        public Reserve[] newArray(int size) {
            return new Reserve[size];
        }
    };
}
