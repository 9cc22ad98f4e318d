/*
 * Orders theaters by kms ascending; a null theater or distance sorts first.
 */
package com.garnolix.android.cmkpy.ui.fragments

import com.garnolix.android.cmkpy.domain.Theater

import java.util.Comparator

import kotlin.comparisons.compareValues

class TheaterKmsComparator: Comparator<Theater> {
    override fun compare(first: Theater?, second: Theater?): Int = compareValues(first?.kms, second?.kms)
}
