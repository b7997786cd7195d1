/*
 * Describes a modifier with its name, group, optional price and modification kind, which Gson
 * decodes from snake_case keys. writeToParcel and Creator handle the fields in the same order, and
 * a 0 or 1 flag before the price marks whether it is present.
 */
package com.garritra.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Modifier(
        val name: String? = "",
        @SerializedName(value = "modifier_group_name") val modifierGroupName: String? = "",
        val price: Double? = null,
        val modification: String? = "",
        @SerializedName(value = "modifier_id") val modifierId: Int,
        @SerializedName(value = "modifier_group_id") val modifierGroupId: Int
) : Parcelable {

    class Creator : Parcelable.Creator<Modifier> {
        override fun createFromParcel(parcel: Parcel): Modifier = Modifier(
                parcel.readString(),
                parcel.readString(),
                when (parcel.readInt() == 0) {
                    true -> null
                    else -> parcel.readDouble()
                },
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt()
        )

        override fun newArray(size: Int): Array<Modifier?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Modifier> = Creator()
    }

    override fun describeContents() = 0
    /**
     * True only when modification is exactly "addition"; a null modification gives false.
     */
    val isAddition: Boolean
        get() = modification.equals("addition")

    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeString(name)
        writeString(modifierGroupName)
        // price is nullable, so a flag int tells the reader whether a double follows: 0 means
        // null, 1 means the price comes next.
        price.let {
            if (it == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeDouble(it)
            }
        }
        writeString(modification)
        writeInt(modifierId)
        writeInt(modifierGroupId)
    }
}
