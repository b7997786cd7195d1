/*
 * Carries card details between Android components as a hand-written Parcelable. writeToParcel and
 * Creator.createFromParcel must keep the same field order and types, because a Parcel is read back
 * in sequence with no field names.
 */
package com.garritra.models

import android.os.Parcel
import android.os.Parcelable

data class NewCreditCard(
    val name: String,
    val expiry: String,
    val lastFour: String,
    val token: String,
    val brand: String,
    var securityCode: String,
    val isMada: Boolean,
    val isSave: Boolean,
) : Parcelable {

    override fun writeToParcel(p: Parcel, flags: Int) {
        p.writeString(name)
        p.writeString(expiry)
        p.writeString(lastFour)
        p.writeString(token)
        p.writeString(brand)
        p.writeString(securityCode)
        // Booleans are written as ints, 1 for true and 0 for false; the reader treats any non-zero
        // value as true.
        p.writeInt(if (isMada) 1 else 0)
        p.writeInt(if (isSave) 1 else 0)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<NewCreditCard> {
        override fun createFromParcel(parcel: Parcel): NewCreditCard {
            // Each readString() is forced non-null with !!, so a parcel holding a null string in
            // any of these slots throws instead of building a card.
            return NewCreditCard(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<NewCreditCard?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewCreditCard> = Creator()
    }
}
