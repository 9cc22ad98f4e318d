package com.garnolix.android.cmkpy.domain;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

/**
 * One expandable group: the theater is the header and its films are the child rows.
 */
public class TheaterWithSessions extends ExpandableGroup<FilmByCity> {

    /**
     * TheaterWithSessions - Constructor of the class
     *
     * @param title The text of the group with in this case is the name of the theater
     * @param items List of films linked to the theater
     */
    public TheaterWithSessions(String title, List<FilmByCity> items) {
        super(title, items);
    }
}
