/*
 * Holds a saved payment card that Gson decodes, mapping last_four to lastFour, and makes it
 * Parcelable. createFromParcel reads the fields in exactly the order writeToParcel writes them.
 */
package com.garritra.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CreditCard(
    var id: Int,
    var brand: String,
    var expiry: String,
    var last_checkout_3ds_payment_id: String?,
    @SerializedName(value = "last_four") var lastFour: String,
    var name: String? = "",
    var cvv: String? = "",
    var default: Boolean
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<CreditCard> {
        override fun createFromParcel(parcel: Parcel): CreditCard {
            // brand, expiry and lastFour are asserted non-null, so a parcel in which any of them
            // was written as null throws on read. name and cvv stay nullable.
            return CreditCard(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<CreditCard?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(brand)
        out.writeString(expiry)
        out.writeString(last_checkout_3ds_payment_id)
        out.writeString(lastFour)
        out.writeString(name)
        out.writeString(cvv)
        // default is sent as 1 for true and 0 for false, which matches the != 0 check on read.
        out.writeInt(if (default == true) 1 else 0)
    }
}
