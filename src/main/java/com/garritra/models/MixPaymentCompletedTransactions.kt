/*
 * Parcels an optional belnefen count, read by Gson from the JSON key of that name.
 */
package com.garritra.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MixPaymentCompletedTransactions(
    @SerializedName(value = "belnefen") val belnefen: Int? = null
) : Parcelable {
    class Creator : Parcelable.Creator<MixPaymentCompletedTransactions> {
        override fun createFromParcel(parcel: Parcel): MixPaymentCompletedTransactions =
            MixPaymentCompletedTransactions(if (parcel.readInt() == 0) null else parcel.readInt())


        override fun newArray(size: Int): Array<MixPaymentCompletedTransactions?> =
            arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MixPaymentCompletedTransactions> = Creator()
    }

    override fun describeContents() = 0
    /**
     * A leading int flag marks whether a value is present: 5 is written as 1 followed by 5, and
     * null as a lone 0. Creator checks this flag to know whether a second int follows, so writer
     * and reader must keep the same layout.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (belnefen == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(belnefen)
        }
    }
}
