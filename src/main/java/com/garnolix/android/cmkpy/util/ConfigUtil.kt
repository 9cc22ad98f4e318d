package com.garnolix.android.cmkpy.util

object ConfigUtil {
    /** The MAC Android reports when the real one is hidden; used when none is stored. */
    const val getMacAddress: String = "02:00:00:00:00:00"
}
