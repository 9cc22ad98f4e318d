package com.garnolix.android.cmkpy.net.responses.concessionsResponses

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * One image of a content entry.
 */
@Parcelize
class Covers(var url: String? = null) : Parcelable
