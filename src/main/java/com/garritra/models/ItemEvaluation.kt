package com.garritra.models

import android.os.Parcel
import android.os.Parcelable
import jb.b_2

data class ItemEvaluation(
    @field:b_2(
        "cart_item_id")
    val cartItemId: Int,
    var rating: String? = "",
    @field:b_2(
        "other_aspects")
    var otherAspects: String? = "",
    var reasons: List<String>? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ItemEvaluation> {
        override fun createFromParcel(parcel: Parcel): ItemEvaluation {
            // The reads follow the write order. createStringArrayList gives null when a null list
            // was written, so a null reasons stays null.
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
        out.writeStringList(reasons)
    }
}
