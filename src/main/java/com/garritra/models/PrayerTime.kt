/*
 * Carries a prayer-time flag with an optional start and end Date, mapped from JSON keys by Gson
 * and sent between Android components as a Parcelable whose write and read order must match: flag
 * int, start, end.
 */
package com.garritra.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date

data class PrayerTime(
    @SerializedName("praying_time") val prayingTime: Boolean = false,
    @SerializedName("praying_starts_at") val prayingStartsAt: Date? = null,
    @SerializedName("praying_ends_at") val prayingEndsAt: Date? = null
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<PrayerTime> {
        override fun createFromParcel(parcel: Parcel): PrayerTime {
            // Any int except 0 reads back as true, and a null Date written through
            // writeSerializable reads back as null.
            return PrayerTime(
                parcel.readInt() != 0,
                parcel.readSerializable() as Date?,
                parcel.readSerializable() as Date?
            )
        }

        override fun newArray(size: Int): Array<PrayerTime?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (prayingTime) 1 else 0)
        parcel.writeSerializable(prayingStartsAt)
        parcel.writeSerializable(prayingEndsAt)
    }

    override fun describeContents(): Int {
        return 0
    }
}
