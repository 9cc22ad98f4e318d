/*
 * Wraps a titled list of FilmByCity items as one ExpandableGroup, passing both unchanged to the
 * base class.
 */
package com.garnolix.android.cmkpy.domain;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class FormatWithSessions extends ExpandableGroup<FilmByCity> {

    public FormatWithSessions(String title, List<FilmByCity> items) {
        super(title, items);
    }
}
