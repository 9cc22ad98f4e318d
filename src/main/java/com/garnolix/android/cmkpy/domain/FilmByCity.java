/*
 * Carries one film entry, with its identifiers, descriptive strings, session and cast lists, a
 * selected session, two flags and a Theater. It implements Parcelable: writeToParcel writes every
 * field in a fixed order, and the Parcel constructor, used by CREATOR, reads them back in that
 * same order. The getters hand out the stored lists and objects themselves.
 */
package com.garnolix.android.cmkpy.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FilmByCity implements Parcelable {
    private String ID;
    private String CinemaId;
    private String Title;
    private String ScheduledFilmId;
    private String Rating;
    private String Synopsis;
    private String OpeningDate;
    private String FilmHOPK;
    private String FilmHOCode;
    private String RunTime;
    private String TrailerUrl;
    private String GraphicUrl;
    private String CorporateFilmId;
    private ArrayList<Session> Sessions;
    private ArrayList<Cast> Cast;
    private String TitleAlt;
    private Session sessionSeleceted;
    private boolean hasAccount;
    private boolean isPurchase;
    private Theater theater;
    /**
     * Leaves every reference field null and both flags false.
     */
    public FilmByCity() {
    }

    /**
     * Reads fields in exactly the order that writeToParcel writes them. ScheduledFilmId comes
     * after TitleAlt here, not in declaration order. A field added or moved must take the same
     * position in both methods, or every later value lands in the wrong field.
     */
    protected FilmByCity(Parcel in) {
        ID = in.readString();
        CinemaId = in.readString();
        Title = in.readString();
        Rating = in.readString();
        Synopsis = in.readString();
        OpeningDate = in.readString();
        FilmHOPK = in.readString();
        FilmHOCode = in.readString();
        RunTime = in.readString();
        TrailerUrl = in.readString();
        GraphicUrl = in.readString();
        CorporateFilmId = in.readString();
        // createTypedArrayList gives null when writeTypedList was handed a null list, so Sessions
        // and Cast can come back null.
        Sessions = in.createTypedArrayList(Session.CREATOR);
        // The fully qualified Cast.CREATOR is required, because in an expression the simple name
        // Cast refers to the field of that name, an ArrayList, not the Cast type.
        Cast = in.createTypedArrayList(com.garnolix.android.cmkpy.domain.Cast.CREATOR);
        TitleAlt = in.readString();
        ScheduledFilmId = in.readString();
        // readParcelable needs a class loader that can find Session, and the same holds for
        // Theater below. A null written by writeParcelable reads back as null.
        sessionSeleceted = in.readParcelable(Session.class.getClassLoader());
        // Each boolean travels as one byte, 1 for true and 0 for false; on reading, any nonzero
        // byte counts as true.
        hasAccount = in.readByte() != 0;
        isPurchase = in.readByte() != 0;
        theater = in.readParcelable(Theater.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR to rebuild FilmByCity objects from a Parcel, including
     * each element of the list in FilmInTheater.
     */
    public static final Creator<FilmByCity> CREATOR = new Creator<FilmByCity>() {
        @Override
        public FilmByCity createFromParcel(Parcel in) {
            return new FilmByCity(in);
        }

        @Override
        public FilmByCity[] newArray(int size) {
            return new FilmByCity[size];
        }
    };

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getCinemaId() {
        return CinemaId;
    }

    public void setCinemaId(String cinemaId) {
        CinemaId = cinemaId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getRating() {
        return Rating;
    }

    public void setRating(String rating) {
        Rating = rating;
    }

    public String getSynopsis() {
        return Synopsis;
    }

    public void setSynopsis(String synopsis) {
        Synopsis = synopsis;
    }

    public String getOpeningDate() {
        return OpeningDate;
    }

    public void setOpeningDate(String openingDate) {
        OpeningDate = openingDate;
    }

    public String getFilmHOPK() {
        return FilmHOPK;
    }

    public void setFilmHOPK(String filmHOPK) {
        FilmHOPK = filmHOPK;
    }

    public String getFilmHOCode() {
        return FilmHOCode;
    }

    public void setFilmHOCode(String filmHOCode) {
        FilmHOCode = filmHOCode;
    }

    public String getRunTime() {
        return RunTime;
    }

    public void setRunTime(String runTime) {
        RunTime = runTime;
    }

    public String getTrailerUrl() {
        return TrailerUrl;
    }

    public void setTrailerUrl(String trailerUrl) {
        TrailerUrl = trailerUrl;
    }

    public String getGraphicUrl() {
        return GraphicUrl;
    }

    public void setGraphicUrl(String graphicUrl) {
        GraphicUrl = graphicUrl;
    }

    public String getCorporateFilmId() {
        return CorporateFilmId;
    }

    public void setCorporateFilmId(String corporateFilmId) {
        CorporateFilmId = corporateFilmId;
    }

    /**
     * Returns the stored list itself, so adding to or removing from the result changes this
     * object.
     */
    public ArrayList<Session> getSessions() {
        return Sessions;
    }

    public void setSessions(ArrayList<Session> sessions) {
        Sessions = sessions;
    }

    public ArrayList<com.garnolix.android.cmkpy.domain.Cast> getCast() {
        return Cast;
    }

    public void setCast(ArrayList<com.garnolix.android.cmkpy.domain.Cast> cast) {
        Cast = cast;
    }

    public String getTitleAlt() {
        return TitleAlt;
    }

    public void setTitleAlt(String titleAlt) {
        TitleAlt = titleAlt;
    }

    public String getScheduledFilmId() {
        return ScheduledFilmId;
    }

    public void setScheduledFilmId(String scheduledFilmId) {
        ScheduledFilmId = scheduledFilmId;
    }

    /**
     * The selected session is stored apart from the Sessions list, and nothing here checks that it
     * is one of its elements.
     */
    public Session getSessionSeleceted() {
        return sessionSeleceted;
    }

    public void setSessionSeleceted(Session sessionSeleceted) {
        this.sessionSeleceted = sessionSeleceted;
    }

    public boolean isHasAccount() {
        return hasAccount;
    }

    public void setHasAccount(boolean hasAccount) {
        this.hasAccount = hasAccount;
    }

    public boolean isPurchase() {
        return isPurchase;
    }

    public void setPurchase(boolean purchase) {
        isPurchase = purchase;
    }

    public Theater getTheater() {
        return theater;
    }

    public void setTheater(Theater theater) {
        this.theater = theater;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Changing this order without the same change in the Parcel constructor shifts every later
        // read.
        dest.writeString(ID);
        dest.writeString(CinemaId);
        dest.writeString(Title);
        dest.writeString(Rating);
        dest.writeString(Synopsis);
        dest.writeString(OpeningDate);
        dest.writeString(FilmHOPK);
        dest.writeString(FilmHOCode);
        dest.writeString(RunTime);
        dest.writeString(TrailerUrl);
        dest.writeString(GraphicUrl);
        dest.writeString(CorporateFilmId);
        // writeTypedList writes the list size followed by each element through its own
        // writeToParcel, or -1 for a null list.
        dest.writeTypedList(Sessions);
        dest.writeTypedList(Cast);
        dest.writeString(TitleAlt);
        dest.writeString(ScheduledFilmId);
        // writeParcelable also writes the object's class name, which readParcelable uses with the
        // given class loader to find the matching CREATOR.
        dest.writeParcelable(sessionSeleceted, flags);
        dest.writeByte((byte) (hasAccount ? 1 : 0));
        dest.writeByte((byte) (isPurchase ? 1 : 0));
        dest.writeParcelable(theater, flags);
    }
}
