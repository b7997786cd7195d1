/*
 * A shopping-cart line that Gson fills from JSON keys such as item_id and coupon_code, and that is
 * written into an Android Parcel by hand. writeToParcel and CREATOR.createFromParcel must handle
 * the fields in the same order: id, itemId, quantity, couponCode, type, unsolicited, modifiers.
 * Adding or moving a field means changing both methods. Each Modifier is written and read by
 * Modifier's own parcel methods, so its format has to stay matched as well.
 */
package com.garritra.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CartItemShort(
    val id: Int? = null,
    @SerializedName("item_id")
    val itemId: Int? = null,
    val quantity: Int? = null,
    @SerializedName("coupon_code")
    val couponCode: String? = null,
    val type: String? = "",
    val unsolicited: Boolean? = false,
    @SerializedName("modifiers")
    val modifiers: List<Modifier>? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Nullable values are written as a presence flag followed by the value
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(id)
        }
        if (itemId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(itemId)
        }
        if (quantity == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(quantity)
        }
        // writeString accepts null and readString returns it, so these strings need no presence
        // flag, and a null type stays null instead of becoming the "" default.
        dest.writeString(couponCode)
        dest.writeString(type)
        // For example, false writes 1 then 0, and null writes only 0.
        dest.writeInt(if (unsolicited == null) 0 else 1)
        if (unsolicited != null) {
            dest.writeInt(if (unsolicited) 1 else 0)
        }
        // An empty list writes 1 then 0 and reads back as an empty list, not null.
        if (modifiers == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(modifiers.size)
            for (modifier in modifiers) {
                modifier.writeToParcel(dest, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CartItemShort> {
            override fun createFromParcel(parcel: Parcel): CartItemShort {
                return CartItemShort(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else {
                        val size = parcel.readInt()
                        val list = ArrayList<Modifier>(size)
                        for (i in 0 until size) {
                            // Each call consumes one modifier's fields and advances the parcel.
                            list.add(Modifier.CREATOR.createFromParcel(parcel))
                        }
                        list
                    }
                )
            }
            override fun newArray(size: Int): Array<CartItemShort?> = arrayOfNulls(size)
        }
    }
}
