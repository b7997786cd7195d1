/*
 * Holds a nullable group id and unsolicited flag, mapped from JSON through Gson and passed between
 * Android components as a Parcelable. Each field is parcelled as an int marker, 0 for null, then
 * its value only when present, and createFromParcel must read them in the same order writeToParcel
 * writes them.
 */
package com.garritra.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import vh.ParcelUtils

data class GroupItemState(
    @field:SerializedName(
        "group_id")
    val groupId: Int? = null,
    @field:SerializedName(
        "unsolicited")
    val unsolicited: Boolean? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<GroupItemState> {
        override fun createFromParcel(parcel: Parcel): GroupItemState {
            return GroupItemState(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<GroupItemState?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, i: Int) {
        if (groupId == null) out.writeInt(0) else {
            // writes the presence flag followed by the value
            ParcelUtils.writeIntWithFlag(out, 1, groupId)
        }

        if (unsolicited == null) out.writeInt(0) else {
            out.writeInt(1)
            // The Boolean travels as an int, so false writes 1 then 0, and the reader turns that
            // back into false because 0 != 0 fails.
            out.writeInt(if(unsolicited) 1 else 0)
        }
    }
}
