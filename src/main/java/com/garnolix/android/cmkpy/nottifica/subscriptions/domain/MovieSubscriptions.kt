/*
 * Turns a city film listing into a group keyed by a prefixed title, carrying the corporate film id
 * and a notification scheduled from the opening date.
 */
package com.garnolix.android.cmkpy.nottifica.subscriptions.domain

import com.garnolix.android.cmkpy.domain.FilmByCity
import com.garnolix.android.cmkpy.util.DateUtils
import com.garnolix.android.cmkpy.util.Util

/**
 * Model class to send movie to Nottifica
 * @param filmByCity for parse to Group nottifica
 */
class MovieSubscriptions(val filmByCity: FilmByCity) : SubscriptionsType(Util.getTitle(filmByCity.title)) {
    override fun getGroup(): Group = Group(wordId, wordId, filmByCity.corporateFilmId,
            ScheduledNotification("Estreno pel\u00edcula", "Hoy se estrena ${Util.getTitle(filmByCity.title)}",
                    DateUtils.getTimeOpeningMovie(filmByCity.openingDate)))

    /**
     * Prefixed, unlike genre or theater ids, which use the bare name.
     */
    override fun getWordId(): String {
        return "Suscripciones a $name"
    }
}
