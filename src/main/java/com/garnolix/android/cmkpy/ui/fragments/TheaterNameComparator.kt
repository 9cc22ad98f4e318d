/*
 * Orders theaters by name in natural string order; a null theater or name sorts first.
 */
package com.garnolix.android.cmkpy.ui.fragments

import com.garnolix.android.cmkpy.domain.Theater

import java.util.Comparator

import kotlin.comparisons.compareValues

class TheaterNameComparator: Comparator<Theater> {
    override fun compare(first: Theater?, second: Theater?): Int = compareValues(first?.name, second?.name)
}
