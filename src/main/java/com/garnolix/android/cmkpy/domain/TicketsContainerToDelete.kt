/*
 * Groups ticket removals with session and client ids and a return flag, as a Parcelable value.
 */
package com.garnolix.android.cmkpy.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code from these four constructor properties.
 */
@Parcelize
data class TicketsContainerToDelete(
  var OptionalClientId: String,
  var ReturnOrder: Boolean,
  var TicketRemovals: ArrayList<TicketRemovals>,
  var UserSessionId: String
) : Parcelable
