/*
 * Holds six nullable card fields so they can be passed between Android components as a Parcelable.
 * The Parcel constructor reads the strings in the same order that writeToParcel writes them, so a
 * new field must go into both methods at the same position. Android rebuilds instances through
 * CREATOR, which @JvmField exposes as a static field.
 */
package com.garnolix.android.cmkpy.domain

import android.os.Parcel
import android.os.Parcelable

/**
 * The class is open and its Parcel constructor is protected, so subclasses can reuse the
 * unparceling.
 */
open class AddCreditCard() : Parcelable{
    var name: String? = null
    var payerId: String? = null
    var identificationNumber: String? = null
    var paymentMethod: String? = null
    var number: String? = null
    var expirationDate: String? = null

    protected constructor(`in`: Parcel) : this() {
        name = `in`.readString()
        payerId = `in`.readString()
        identificationNumber = `in`.readString()
        paymentMethod = `in`.readString()
        number = `in`.readString()
        expirationDate = `in`.readString()

    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(payerId)
        dest.writeString(identificationNumber)
        dest.writeString(paymentMethod)
        dest.writeString(number)
        dest.writeString(expirationDate)
    }


    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddCreditCard> = object : Parcelable.Creator<AddCreditCard> {
            override fun createFromParcel(`in`: Parcel): AddCreditCard {
                return AddCreditCard(`in`)
            }

            override fun newArray(size: Int): Array<AddCreditCard?> {
                return arrayOfNulls(size)
            }
        }
    }

}
