/*
 * Named group of cart items from the API, parceled so that each nullable non-string field follows
 * an int presence flag, which lets the reader restore null. Strings need no flag because
 * writeString and readString carry null themselves. createFromParcel must consume values in
 * exactly the order writeToParcel produced them.
 */
package com.garritra.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import util.ParcelUtils

data class GroupItem(
    @field:SerializedName("id") val id: Int? = null,
    @field:SerializedName("name_ar") val nameAr: String? = null,
    @field:SerializedName("name_en") val nameEn: String? = null,
    @field:SerializedName("group_type") val groupType: String? = null,
    @field:SerializedName("unsolicited") val unsolicited: Boolean? = null,
    val items: List<CartItem>? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // createFromParcel reads a flag and, when it is nonzero, the id, so the writeFlaggedInt
        // call has to leave that pair in the Parcel.
        when {
            id == null -> parcel.writeInt(0)
            else -> ParcelUtils.writeFlaggedInt(parcel, 1, id)
        }
        parcel.writeString(nameAr)
        parcel.writeString(nameEn)
        parcel.writeString(groupType)

        when {
            unsolicited == null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                // After the flag, the Boolean is stored as 1 or 0; for example, false writes 1
                // then 0 and reads back as false.
                parcel.writeInt(if (unsolicited) 1 else 0)
            }
        }

        when {
            items == null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                // The list is laid out as flag, count, then each CartItem in order. An empty list
                // writes 1 then 0 and reads back as an empty ArrayList, not null.
                parcel.writeInt(items.size)
                for (item in items) {
                    item.writeToParcel(parcel, flags)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GroupItem> {
        override fun createFromParcel(parcel: Parcel) = GroupItem(
            when {
                parcel.readInt() == 0 -> null
                else -> parcel.readInt()
            },
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            when {
                parcel.readInt() == 0 -> null
                else -> parcel.readInt() != 0
            },
            when {
                parcel.readInt() != 0 -> ArrayList<CartItem>().apply {
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        add(CartItem.CREATOR.createFromParcel(parcel))
                    }
                }
                else -> null
            }
        )

        override fun newArray(size: Int) = arrayOfNulls<GroupItem?>(size)
    }
}
