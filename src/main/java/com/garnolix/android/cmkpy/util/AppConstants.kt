package com.garnolix.android.cmkpy.util

object AppConstants {
    /** IVA (VAT) rate of 10 %. */
    const val IVA_1O: Double = 0.1
}
