/*
 * Holds a session id and two optional lists of integer ids, and carries them through a Parcel by
 * hand. writeToParcel and CREATOR.createFromParcel must agree on one layout: the session int, then
 * for each list a presence int (0 for null, 1 otherwise) followed by its size and elements.
 * Changing the write order without the read order shifts and corrupts every later value.
 */
package com.garnolix.android.cmkpy.domain

import android.os.Parcel
import android.os.Parcelable

data class TicketRemovals(var SessionId: Int,
                          var Tickets:ArrayList<Int>?, // varios tipos de entradas
                          var PackageTicketsIds:ArrayList<Int>?): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, p1: Int) {
        parcel.writeInt(SessionId)
        // A null list is written as a lone 0 so it reads back as null rather than empty; for
        // example [4, 7] writes 1, 2, 4, 7.
        if(Tickets == null) {
            parcel.writeInt(0)
        }
        else {
            parcel.writeInt(1)
            parcel.writeInt(Tickets!!.size)
            for (x in Tickets!!) parcel.writeInt(x)
        }
        if(PackageTicketsIds == null) {
            parcel.writeInt(0)
        }
        else {
            parcel.writeInt(1)
            parcel.writeInt(PackageTicketsIds!!.size)
            for (x in PackageTicketsIds!!) parcel.writeInt(x)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<TicketRemovals> = object : Parcelable.Creator<TicketRemovals> {
            override fun createFromParcel(parcel: Parcel): TicketRemovals {
                val mSessionId = parcel.readInt()
                val hasTickets = parcel.readInt()
                var mTicketsIds: ArrayList<Int>?=null
                if(hasTickets!=0) {
                    mTicketsIds = ArrayList()
                    val sizeMTicketsIds = parcel.readInt()
                    // With size 0 the range 0..-1 is empty, so an empty list comes back empty and
                    // non-null.
                    for (x in 0..(sizeMTicketsIds-1)) mTicketsIds.add(parcel.readInt())
                }
                var mPackageTicketsIds: ArrayList<Int>?=null
                if(parcel.readInt()!=0) {
                    mPackageTicketsIds = ArrayList()
                    val sizeMPackageTicketsIds = parcel.readInt()
                    for (x in 0..(sizeMPackageTicketsIds-1)) mPackageTicketsIds.add(parcel.readInt())
                }
                return TicketRemovals(SessionId = mSessionId, Tickets = mTicketsIds, PackageTicketsIds = mPackageTicketsIds)
            }

            override fun newArray(p0: Int): Array<TicketRemovals?> {
                return arrayOfNulls(p0)
            }
        }
    }
}
