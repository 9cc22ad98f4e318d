/*
 * Session record that holds session data in public fields alongside a group of private string
 * fields read from a JSON object, and that travels between Android components as a Parcelable. The
 * static factory initWithPerformacesAttributes fills only screen, funcion, asociado, reservas,
 * start and end, plus an empty format list. The public session fields are set by callers through
 * setters or direct assignment. writeToParcel and the Parcel constructor carry all 35 values in
 * one fixed order, so both groups survive a round trip.
 */
package com.garnolix.android.cmkpy.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Performance implements Parcelable {
/**
 * Android locates this public static field by the name CREATOR when unparceling. Renaming it or
 * making it non-static stops Performance from being rebuilt from a Parcel.
 */
public static final Creator<Performance> CREATOR = new Creator<Performance>() {
    @Override
    public Performance createFromParcel(Parcel in) {
        return new Performance(in);
    }

    @Override
    public Performance[] newArray(int size) {
        return new Performance[size];
    }
};
/**
 * Public fields are read directly by callers, since no getters are declared for them; the setters
 * below only assign.
 */
public String ID;
public String CinemaId;
public String ScheduledFilmId;
public String SessionId;
public String Showtime;
/**
 * Boolean fields travel through the Parcel as one byte each, 1 for true and 0 for false.
 */
public boolean IsAllocatedSeating;
public boolean AllowChildAdmits;
public int SeatsAvailable;
public boolean AllowComplimentaryTickets;
public String EventId;
public String PriceGroupCode;
public String ScreenName;
public String ScreenNameAlt;
public int ScreenNumber;
public String CinemaOperatorCode;
public String FormatCode;
public String SalesChannels;
/**
 * Either list may be null. writeStringList writes a -1 length for null and createStringArrayList
 * then returns null, so null survives the round trip.
 */
public ArrayList<String> SessionAttributesNames;
public ArrayList<String> ConceptAttributesNames;
public boolean AllowTicketSales;
public boolean HasDynamicallyPricedTicketsAvailable;
public String PlayThroughId;
public String SessionBusinessDate;
public int SessionDisplayPriority;
public String GroupSessionsByAttribute;
/**
 * The private fields below are filled by initWithPerformacesAttributes or their setters and read
 * through getters. premier, xd and idTheater are never set by the factory.
 */
private String asociado;
private String premier;
private String xd;
private String screen;
private String funcion;
private String reservas;
private String start;
private String end;
private String idTheater;
/**
 * Package-private. It is null after the no-argument constructor, but an empty list after
 * initWithPerformacesAttributes.
 */
ArrayList<String> mFormatsList;


public void setID(String ID) {
    this.ID = ID;
}

public void setCinemaId(String cinemaId) {
    CinemaId = cinemaId;
}

public void setScheduledFilmId(String scheduledFilmId) {
    ScheduledFilmId = scheduledFilmId;
}

public void setSessionId(String sessionId) {
    SessionId = sessionId;
}

public void setShowtime(String showtime) {
    Showtime = showtime;
}

public void setAllocatedSeating(boolean allocatedSeating) {
    IsAllocatedSeating = allocatedSeating;
}

public void setAllowChildAdmits(boolean allowChildAdmits) {
    AllowChildAdmits = allowChildAdmits;
}

public void setSeatsAvailable(int seatsAvailable) {
    SeatsAvailable = seatsAvailable;
}

public void setAllowComplimentaryTickets(boolean allowComplimentaryTickets) {
    AllowComplimentaryTickets = allowComplimentaryTickets;
}

public void setEventId(String eventId) {
    EventId = eventId;
}

public void setPriceGroupCode(String priceGroupCode) {
    PriceGroupCode = priceGroupCode;
}

public void setScreenName(String screenName) {
    ScreenName = screenName;
}

public void setScreenNameAlt(String screenNameAlt) {
    ScreenNameAlt = screenNameAlt;
}

public void setScreenNumber(int screenNumber) {
    ScreenNumber = screenNumber;
}

public void setCinemaOperatorCode(String cinemaOperatorCode) {
    CinemaOperatorCode = cinemaOperatorCode;
}

public void setFormatCode(String formatCode) {
    FormatCode = formatCode;
}

public void setSalesChannels(String salesChannels) {
    SalesChannels = salesChannels;
}

public void setSessionAttributesNames(ArrayList<String> sessionAttributesNames) {
    SessionAttributesNames = sessionAttributesNames;
}

public void setConceptAttributesNames(ArrayList<String> conceptAttributesNames) {
    ConceptAttributesNames = conceptAttributesNames;
}

public void setAllowTicketSales(boolean allowTicketSales) {
    AllowTicketSales = allowTicketSales;
}

public void setHasDynamicallyPricedTicketsAvailable(boolean hasDynamicallyPricedTicketsAvailable) {
    HasDynamicallyPricedTicketsAvailable = hasDynamicallyPricedTicketsAvailable;
}

public void setPlayThroughId(String playThroughId) {
    PlayThroughId = playThroughId;
}

public void setSessionBusinessDate(String sessionBusinessDate) {
    SessionBusinessDate = sessionBusinessDate;
}

public void setSessionDisplayPriority(int sessionDisplayPriority) {
    SessionDisplayPriority = sessionDisplayPriority;
}

public void setGroupSessionsByAttribute(String groupSessionsByAttribute) {
    GroupSessionsByAttribute = groupSessionsByAttribute;
}

/**
 * Leaves every field at its default: null references, false flags and zero ints. The JSON factory
 * starts from this before it copies keys in.
 */
public Performance() {

}

/**
 * Reads 35 values in exactly the order writeToParcel writes them. Adding a field means inserting
 * its read and its write at the same position in both methods. A single mismatch shifts every
 * later value.
 */
protected Performance(Parcel in) {
    ID = in.readString();
    CinemaId = in.readString();
    ScheduledFilmId = in.readString();
    SessionId = in.readString();
    Showtime = in.readString();
    // Any nonzero byte reads as true, matching the 1 that writeToParcel writes for true.
    IsAllocatedSeating = in.readByte() != 0;
    AllowChildAdmits = in.readByte() != 0;
    SeatsAvailable = in.readInt();
    AllowComplimentaryTickets = in.readByte() != 0;
    EventId = in.readString();
    PriceGroupCode = in.readString();
    ScreenName = in.readString();
    ScreenNameAlt = in.readString();
    ScreenNumber = in.readInt();
    CinemaOperatorCode = in.readString();
    FormatCode = in.readString();
    SalesChannels = in.readString();
    // Pairs with writeStringList: reads a length, then that many strings into a new ArrayList.
    SessionAttributesNames = in.createStringArrayList();
    ConceptAttributesNames = in.createStringArrayList();
    AllowTicketSales = in.readByte() != 0;
    HasDynamicallyPricedTicketsAvailable = in.readByte() != 0;
    PlayThroughId = in.readString();
    SessionBusinessDate = in.readString();
    SessionDisplayPriority = in.readInt();
    GroupSessionsByAttribute = in.readString();
    asociado = in.readString();
    premier = in.readString();
    xd = in.readString();
    screen = in.readString();
    funcion = in.readString();
    reservas = in.readString();
    start = in.readString();
    end = in.readString();
    idTheater = in.readString();
    mFormatsList = in.createStringArrayList();
}

public ArrayList<String> getmFormatsList() {
    return mFormatsList;
}

public void setmFormatsList(ArrayList<String> mFormatsList) {
    this.mFormatsList = mFormatsList;
}

public String getIdTheater() {
    return idTheater;
}

public void setIdTheater(String idTheater) {
    this.idTheater = idTheater;
}

public String getPremier() {
    return premier;
}

public void setPremier(String premier) {
    this.premier = premier;
}

public String getXd() {
    return xd;
}

public void setXd(String xd) {
    this.xd = xd;
}

public String getScreen() {
    return screen;
}

public void setScreen(String screen) {
    this.screen = screen;
}

public String getFuncion() {
    return funcion;
}

public void setFuncion(String funcion) {
    this.funcion = funcion;
}

public String getReservas() {
    return reservas;
}

public void setReservas(String reservas) {
    this.reservas = reservas;
}

public String getStart() {
    return start;
}

public void setStart(String start) {
    this.start = start;
}

public String getEnd() {
    return end;
}

public void setEnd(String end) {
    this.end = end;
}

public String getAsociado() {
    return asociado;
}

public void setAsociado(String asociado) {
    this.asociado = asociado;
}

/**
 * Builds a Performance from a JSON object, copying each of six keys only when present, so a
 * missing key leaves its field null instead of making getString throw. getString converts a
 * non-string value to text; for example, "start": 1930 is stored as "1930". Nothing is parsed as a
 * date or number. ID, SessionId and the other public fields stay unset.
 */
public static Performance initWithPerformacesAttributes(JSONObject jo) throws JSONException {
    Performance performanceAttr = new Performance();

    ArrayList<String> mFormatsList = new ArrayList<>();
    // Assigned up front so a factory-built object always has a non-null, empty format list. The
    // factory never adds to it.
    performanceAttr.mFormatsList = mFormatsList;


    if (jo.has("screen")) {
        performanceAttr.setScreen(jo.getString("screen"));
    }


    if (jo.has("funcion")) {
        performanceAttr.setFuncion(jo.getString("funcion"));
    }

    if (jo.has("asociado")) {
        performanceAttr.setAsociado(jo.getString("asociado"));
    }
    if (jo.has("reservas")) {
        performanceAttr.setReservas(jo.getString("reservas"));
    }
    if (jo.has("start")) {
        performanceAttr.setStart(jo.getString("start"));
    }
    if (jo.has("end")) {
        performanceAttr.setEnd(jo.getString("end"));
    }
    return performanceAttr;
}

@Override
public int describeContents() {
    return 0;
}

/**
 * Writes the same 35 values in the same order as the Parcel constructor reads them. flags is not
 * used, so the output is the same for every flags value.
 */
@Override
public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(ID);
    dest.writeString(CinemaId);
    dest.writeString(ScheduledFilmId);
    dest.writeString(SessionId);
    dest.writeString(Showtime);
    dest.writeByte((byte) (IsAllocatedSeating ? 1 : 0));
    dest.writeByte((byte) (AllowChildAdmits ? 1 : 0));
    dest.writeInt(SeatsAvailable);
    dest.writeByte((byte) (AllowComplimentaryTickets ? 1 : 0));
    dest.writeString(EventId);
    dest.writeString(PriceGroupCode);
    dest.writeString(ScreenName);
    dest.writeString(ScreenNameAlt);
    dest.writeInt(ScreenNumber);
    dest.writeString(CinemaOperatorCode);
    dest.writeString(FormatCode);
    dest.writeString(SalesChannels);
    // Each list is written as its size followed by its strings, or as -1 when null.
    dest.writeStringList(SessionAttributesNames);
    dest.writeStringList(ConceptAttributesNames);
    dest.writeByte((byte) (AllowTicketSales ? 1 : 0));
    dest.writeByte((byte) (HasDynamicallyPricedTicketsAvailable ? 1 : 0));
    dest.writeString(PlayThroughId);
    dest.writeString(SessionBusinessDate);
    dest.writeInt(SessionDisplayPriority);
    dest.writeString(GroupSessionsByAttribute);
    dest.writeString(asociado);
    dest.writeString(premier);
    dest.writeString(xd);
    dest.writeString(screen);
    dest.writeString(funcion);
    dest.writeString(reservas);
    dest.writeString(start);
    dest.writeString(end);
    // idTheater and mFormatsList close the layout, so the constructor's last two reads must stay
    // aligned with these.
    dest.writeString(idTheater);
    dest.writeStringList(mFormatsList);
}
}
