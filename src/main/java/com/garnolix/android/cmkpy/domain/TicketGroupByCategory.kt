/*
 * Groups tickets under a nullable category name with a package flag, and lets Android pass the
 * group through a Parcel. The companion CREATOR rebuilds instances through the Parcel constructor,
 * which reads the name, ticket list and flag byte.
 */
package com.garnolix.android.cmkpy.domain

import android.os.Parcel
import android.os.Parcelable

class TicketGroupByCategory(var name: String?,
                            var tickets: ArrayList<Ticket>,
                            var ispackage: Boolean):Parcelable {

    /**
     * The !! fails with NullPointerException when the parcel yields no ticket list; any nonzero
     * byte reads as true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.createTypedArrayList(Ticket.CREATOR)!!,
        parcel.readByte() != 0.toByte()) {
    }

    /**
     * Written in the same order the Parcel constructor reads them.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeTypedList(tickets)
        parcel.writeByte(if (ispackage) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TicketGroupByCategory> {
        override fun createFromParcel(parcel: Parcel): TicketGroupByCategory {
            return TicketGroupByCategory(parcel)
        }

        override fun newArray(size: Int): Array<TicketGroupByCategory?> {
            return arrayOfNulls(size)
        }
    }

}
