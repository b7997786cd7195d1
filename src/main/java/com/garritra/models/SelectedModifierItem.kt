/*
 * Holds one chosen modifier as a pair of ids that Gson fills from JSON. It can be turned into a
 * cart Modifier and passed between Android components as a Parcelable.
 */
package com.garritra.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SelectedModifierItem(
    @SerializedName("modifier_id") val modifierId: Int,
    @SerializedName("modifier_group_id") val modifierGroupId: Int
) : Parcelable {

    fun toCartModifier(): Modifier = Modifier(modifierId = modifierId, modifierGroupId = modifierGroupId)

    override fun describeContents(): Int = 0

    /**
     * Writes modifierId and then modifierGroupId. createFromParcel reads them back in the same
     * order, so both sides must change together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeInt(modifierId)
        writeInt(modifierGroupId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SelectedModifierItem> {
            override fun createFromParcel(source: Parcel): SelectedModifierItem = source.run {
                SelectedModifierItem(
                    modifierId = readInt(),
                    modifierGroupId = readInt()
                )
            }

            override fun newArray(size: Int): Array<out SelectedModifierItem?> = arrayOfNulls(size)
        }
    }
}
