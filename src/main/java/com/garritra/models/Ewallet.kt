/*
 * Wallet balance model that Gson fills from JSON, mapping currency_iso to currencyIso, and that
 * Android passes between components as a Parcelable. writeToParcel and CREATOR.createFromParcel
 * must handle id, balance, currency and currencyIso in this same order.
 */
package com.garritra.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Ewallet(
    val id: Int,
    val balance: Double,
    val currency: String,
    @field:SerializedName("currency_iso") val currencyIso: String
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeDouble(balance)
        dest.writeString(currency)
        dest.writeString(currencyIso)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Ewallet> {
        override fun createFromParcel(parcel: Parcel): Ewallet {
            // Reads follow the write order; each !! throws a NullPointerException if a null string
            // was written at that position.
            return Ewallet(
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Ewallet?> {
            return arrayOfNulls(size)
        }
    }
}
