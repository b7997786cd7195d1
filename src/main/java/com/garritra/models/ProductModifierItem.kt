/*
 * Holds one selectable modifier option with its price and currency, where Gson fills currencyISO
 * from the JSON key currency_iso. The Parcelable implementation writes the six fields in a fixed
 * order, and the parcel constructor reads them back in that same order.
 */
package com.garritra.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ProductModifierItem(
    val id: Int,
    val name: String? = "",
    val description: String? = "",
    val price: Double,
    val currency: String,
    @field:SerializedName("currency_iso")
    val currencyISO: String
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readDouble(),
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(name)
        out.writeString(description)
        out.writeDouble(price)
        out.writeString(currency)
        out.writeString(currencyISO)
    }

    override fun describeContents() = 0

    /**
     * Android locates a Parcelable's creator through a static field named CREATOR, which this
     * companion object supplies.
     */
    companion object CREATOR : Parcelable.Creator<ProductModifierItem> {
        override fun createFromParcel(parcel: Parcel) = ProductModifierItem(parcel)
        override fun newArray(size: Int) = arrayOfNulls<ProductModifierItem?>(size)
    }
}
