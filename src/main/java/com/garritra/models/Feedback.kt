/*
 * Feedback entry with an id, topic and body, parceled in that field order.
 */
package com.garritra.models

import android.os.Parcel
import android.os.Parcelable

data class Feedback(
    val id: Int, val topic: String, val body: String
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(topic)
        dest.writeString(body)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Feedback> {
        /**
         * The !! reads expect writeToParcel to have written a non-null topic and body; a null at
         * either position throws a NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): Feedback {
            return Feedback(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Feedback?> {
            return arrayOfNulls(size)
        }
    }
}
