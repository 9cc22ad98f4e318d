/*
 * Carries the state of a concession purchase between Android components as a Parcelable. The
 * computed total sums price times selected quantity over concessionsToPay and is separate from the
 * stored totalToPay. writeToParcel and CREATOR must match field by field. Booleans are written as
 * 0/1 ints, and the nullable list is preceded by a presence flag and then its size.
 */
package com.garnolix.android.cmkpy.domain

import android.os.Parcel
import android.os.Parcelable

class ConcessionPurchase(var isGuestUser : Boolean,
                            var isOrderAdded: Boolean,
                            var totalToPay:Int,
                            var paymentMethod:String,
                            var concessionsToPay : ArrayList<Concession>?,
                            var vistaBookingNumber : String,
                            var vistaBookingId : String,
                            var order : Order?,
                            var mTheaterSelected : Theater?) : Parcelable {

    /**
     * The no-argument form starts with empty strings, zero totals and a null list, order and
     * theater.
     */
    constructor():this(false,false,0,"",null ,"","",null,null)
    /**
     * Example: items at 1500 cents × 2 and 800 × 1 give 3800; a null list gives 0.
     */
    val total : Int get() {

        var totalRaw = 0
        if(concessionsToPay!=null) {
            for (concession in concessionsToPay!!) {
                totalRaw += concession.priceInCents * concession.qtySelected
            }
        }


        return totalRaw
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeInt(if (isGuestUser) 1 else 0)
        parcel.writeInt(if (isOrderAdded) 1 else 0)
        parcel.writeInt(totalToPay)
        parcel.writeString(paymentMethod)
        // Writes 0 for a null list; otherwise it writes 1, then the size, then each element, and
        // createFromParcel reads them back in the same order.
        if(concessionsToPay==null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)

            parcel.writeInt(concessionsToPay!!.size)
            for (concession in concessionsToPay!!) {
                parcel.writeParcelable(concession, i)
            }
        }
        parcel.writeString(vistaBookingNumber)
        parcel.writeString(vistaBookingId)
        parcel.writeParcelable(order,i)
        parcel.writeParcelable(mTheaterSelected,i)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConcessionPurchase> = object : Parcelable.Creator<ConcessionPurchase> {
            override fun createFromParcel(parcel: Parcel): ConcessionPurchase {
                val isGuestUser = parcel.readInt() != 0
                val isOrderAdded = parcel.readInt() != 0
                val totalToPay = parcel.readInt()
                val paymentMethod = parcel.readString()
                val concessionsToPay : ArrayList<Concession>?
                if(parcel.readInt()==0){
                    concessionsToPay = null
                }else{
                    val size = parcel.readInt()
                    concessionsToPay = ArrayList(size)
                    for (i in 0 until size) {
                        // The class loader of ConcessionPurchase is passed so that the Concession,
                        // Order and Theater classes can be found when unparceling.
                        concessionsToPay.add(parcel.readParcelable<Concession>(ConcessionPurchase::class.java.classLoader) as Concession)
                    }
                }

                val vistaBookingNumber =parcel.readString()
                val vistaBookingId =parcel.readString()
                val order = parcel.readParcelable<Order>(ConcessionPurchase::class.java.classLoader)

                val mTheaterSelected = parcel.readParcelable<Theater>(ConcessionPurchase::class.java.classLoader)

                // The !! on the three strings throws if they come back null; writeToParcel writes
                // them from non-null properties.
                return ConcessionPurchase(isGuestUser,
                    isOrderAdded,
                    totalToPay,
                    paymentMethod!!,
                    concessionsToPay,
                    vistaBookingNumber!!,
                    vistaBookingId!!,
                    order, mTheaterSelected)
            }

            override fun newArray(size: Int): Array<ConcessionPurchase?> {
                return arrayOfNulls(size)
            }
        }
    }
}
