package com.garnolix.android.cmkpy.domain

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * A payment that was reversed: what the refund screen shows.
 */
@Parcelize
class Refund(var email: String? = null,
             var theater: String? = null,
             var total: String? = null,
             var transactionCode: String? = null,
             var transactionDate: String? = null) : Parcelable
