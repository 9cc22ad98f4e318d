package com.garnolix.android.cmkpy.domain;

/**
 * A film of the film list, with the same keys as a film with its sessions.
 */
public class Film extends FilmByCity {
}
