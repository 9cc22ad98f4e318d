/*
 * Holds one screening and moves it between Android components as a Parcel: showtime strings,
 * screen name and number, film identifiers, attributes, tickets and a midnight flag.
 * Reserve.initWithReserve reads Showtime, ScreenName and ScreenNumber from it to fill a new
 * reservation. The Parcel constructor and writeToParcel list the fields in the same order.
 */
package com.garnolix.android.cmkpy.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Session implements Parcelable {

    private ArrayList<Attribute> Attributes;
    /**
     * A primitive, so it is 0 when never set. If ScreenName is also null, Reserve then shows the
     * hall as "0".
     */
    private int ScreenNumber;
    private String SessionId;
    /**
     * Reserve.initWithReserve parses this with the pattern yyyy-MM-dd'T'HH:mm:ss. A string of
     * another shape leaves the reservation's hour null.
     */
    private String Showtime;
    /**
     * When this is null, Reserve falls back to ScreenNumber for the hall name.
     */
    private String ScreenName;
    private String ScheduleFilmId;
    private String CorporateFilmId;
    private boolean isMidnight;
    private String ShowTimeOriginal;
    private ArrayList<Ticket> Tickets;

    public Session() {
    }

    public ArrayList<Ticket> getTickets() {
        return Tickets;
    }

    public void setTickets(ArrayList<Ticket> tickets) {
        Tickets = tickets;
    }

    public String getShowTimeOriginal() {
        return ShowTimeOriginal;
    }

    public void setShowTimeOriginal(String showTimeOriginal) {
        ShowTimeOriginal = showTimeOriginal;
    }

    public ArrayList<Attribute> getAttributes() {
        return Attributes;
    }

    public void setAttributes(ArrayList<Attribute> attributes) {
        Attributes = attributes;
    }

    public int getScreenNumber() {
        return ScreenNumber;
    }

    public void setScreenNumber(int screenNumber) {
        ScreenNumber = screenNumber;
    }

    public String getSessionId() {
        return SessionId;
    }

    public void setSessionId(String sessionId) {
        SessionId = sessionId;
    }

    public String getShowtime() {
        return Showtime;
    }

    public void setShowtime(String showtime) {
        Showtime = showtime;
    }

    public String getScreenName() {
        return ScreenName;
    }

    public void setScreenName(String screenName) {
        ScreenName = screenName;
    }

    public String getScheduleFilmId() {
        return ScheduleFilmId;
    }

    public void setScheduleFilmId(String scheduleFilmId) {
        ScheduleFilmId = scheduleFilmId;
    }

    public String getCorporateFilmId() {
        return CorporateFilmId;
    }

    public void setCorporateFilmId(String corporateFilmId) {
        CorporateFilmId = corporateFilmId;
    }

    public boolean isMidnight() {
        return isMidnight;
    }

    public void setMidnight(boolean midnight) {
        isMidnight = midnight;
    }

    /**
     * Attributes come first and are rebuilt with Attribute.CREATOR. isMidnight is read back from a
     * byte, where any non-zero value means true.
     */
    protected Session(Parcel in) {
        Attributes = in.createTypedArrayList(Attribute.CREATOR);
        ScreenNumber = in.readInt();
        SessionId = in.readString();
        Showtime = in.readString();
        ScreenName = in.readString();
        ScheduleFilmId = in.readString();
        CorporateFilmId = in.readString();
        isMidnight = in.readByte()!=0;
        ShowTimeOriginal = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(Attributes);
        parcel.writeInt(ScreenNumber);
        parcel.writeString(SessionId);
        parcel.writeString(Showtime);
        parcel.writeString(ScreenName);
        parcel.writeString(ScheduleFilmId);
        parcel.writeString(CorporateFilmId);
        // Written as 1 or 0 to match the readByte check in the constructor.
        parcel.writeByte((byte) (isMidnight ? 1 : 0));
        parcel.writeString(ShowTimeOriginal);
    }

    /**
     * Lets Android rebuild Session objects from a parcel, including inside typed lists of
     * sessions.
     */
    public static final Creator<Session> CREATOR = new Creator<Session>() {
        @Override
        public Session createFromParcel(Parcel in) {
            return new Session(in);
        }

        @Override
        public Session[] newArray(int size) {
            return new Session[size];
        }
    };
}
