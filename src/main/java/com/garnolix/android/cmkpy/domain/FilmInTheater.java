/*
 * Groups a list of FilmByCity entries under a film code and a title, and makes the group
 * Parcelable. writeToParcel writes the code, the title and then the list, and the Parcel
 * constructor reads them back in that order.
 */
package com.garnolix.android.cmkpy.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FilmInTheater implements Parcelable {
    private String FilmHOCode;
    private String Title;
    /**
     * This field is package-private, so classes in this package can reach the list without the
     * accessors; getmFilms returns this same list, not a copy.
     */
    ArrayList<FilmByCity> mFilms;

    protected FilmInTheater(Parcel in) {
        FilmHOCode = in.readString();
        Title = in.readString();
        // Each element is rebuilt through FilmByCity.CREATOR, so FilmByCity's field-order rule
        // applies inside the list. A null list that was written comes back null.
        mFilms = in.createTypedArrayList(FilmByCity.CREATOR);
    }

    /**
     * Sets only the list; FilmHOCode and Title stay null until their setters are called, and a
     * Parcel written from this state carries two null strings before the list.
     */
    public FilmInTheater(ArrayList<FilmByCity> mFilms) {
        this.mFilms = mFilms;
    }

    public static final Creator<FilmInTheater> CREATOR = new Creator<FilmInTheater>() {
        @Override
        public FilmInTheater createFromParcel(Parcel in) {
            return new FilmInTheater(in);
        }

        @Override
        public FilmInTheater[] newArray(int size) {
            return new FilmInTheater[size];
        }
    };

    public String getFilmHOCode() {
        return FilmHOCode;
    }

    public void setFilmHOCode(String filmHOCode) {
        FilmHOCode = filmHOCode;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public ArrayList<FilmByCity> getmFilms() {
        return mFilms;
    }

    public void setmFilms(ArrayList<FilmByCity> mFilms) {
        this.mFilms = mFilms;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(FilmHOCode);
        dest.writeString(Title);
        dest.writeTypedList(mFilms);
    }
}
