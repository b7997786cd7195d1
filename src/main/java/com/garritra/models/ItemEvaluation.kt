/*
 * Holds the rating, other aspects text and list of reasons given for one cart item, mapped from
 * JSON through Gson and parcelled field by field in declaration order. rating, otherAspects and
 * reasons are var, so they can change after construction; rating and otherAspects default to empty
 * strings and reasons to null.
 */
package com.garritra.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ItemEvaluation(
    @field:SerializedName(
        "cart_item_id")
    val cartItemId: Int,
    var rating: String? = "",
    @field:SerializedName(
        "other_aspects")
    var otherAspects: String? = "",
    var reasons: List<String>? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ItemEvaluation> {
        override fun createFromParcel(parcel: Parcel): ItemEvaluation {
            return ItemEvaluation(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<ItemEvaluation?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeInt(cartItemId)
        out.writeString(rating)
        out.writeString(otherAspects)
        // writeStringList writes a null list as a marker that createStringArrayList reads back as
        // null, so reasons stays null rather than becoming empty.
        out.writeStringList(reasons)
    }
}
