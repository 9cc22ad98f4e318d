/*
 * Groups small static event classes, each holding the value or pair it was built with. Collections
 * are stored by reference, not copied, so later changes made by the sender show through to whoever
 * receives the event.
 */
package com.garnolix.android.cmkpy.events;

import android.location.Location;

import com.garnolix.android.cmkpy.domain.Film;
import com.garnolix.android.cmkpy.domain.FilmByCity;
import com.garnolix.android.cmkpy.domain.ReserveMe;
import com.garnolix.android.cmkpy.domain.Theater;

import java.util.ArrayList;
import java.util.List;

public class Event {
    public static class onMoviesRespone {
        /**
         * mCity is private and has no getter, so code outside Event cannot read it.
         */
        private String mCity;

        public onMoviesRespone(String mCity){
            this.mCity = mCity;
        }
    }

    public static class onCityChanged{
        /**
         * As in onMoviesRespone, this city is readable only from inside Event.
         */
        private String mCity;

        public onCityChanged(String mCity) {
            this.mCity = mCity;
        }
    }

    public static class onFilmsResponse {
        public ArrayList<FilmByCity> mlist;

        /**
         * Keeps the caller's list itself; no copy is made.
         */
        public onFilmsResponse(ArrayList<FilmByCity> mlist) {
            this.mlist = mlist;
        }
    }

    public static class NewLocationEvent {
        public Location location;

        public NewLocationEvent(Location location) {
            this.location = location;
        }
    }

    public static class UpdateTheatersEvent {
        public List<Theater> theaters;

        public UpdateTheatersEvent(List<Theater> theaters) {
            this.theaters = theaters;
        }
    }

    public static class UpdateFilmsEvent {
        public List<Film> films;

        public UpdateFilmsEvent(List<Film> films) {
            this.films = films;
        }
    }

    public static class UpdateNumberReserve {
        public List<ReserveMe> mListReserves;

        public UpdateNumberReserve(List<ReserveMe> mListReserves) {
            this.mListReserves = mListReserves;
        }
    }

    public static class OnRightMenuOptionSelectedEvent {
        public int index;

        /**
         * Holds the raw menu position; no range check is done.
         */
        public OnRightMenuOptionSelectedEvent(int index) {
            this.index = index;
        }
    }

    public static class OnSetTitleTheater {
        public String nameTheater;

        public OnSetTitleTheater(String nameTheater) {
            this.nameTheater = nameTheater;
        }
    }

    public static class OnWebServiceResponse {
        public Theater selected;
        public String name;

        /**
         * The constructor takes the name first and the theater second, the opposite of the field
         * order.
         */
        public OnWebServiceResponse(String name, Theater selected) {
            this.name = name;
            this.selected = selected;
        }
    }
}
