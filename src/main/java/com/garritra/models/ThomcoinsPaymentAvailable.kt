/*
 * Reports whether Thomcoins payment is available and enabled as two nullable flags read from JSON.
 * It passes them through a Parcel without losing the null case.
 */
package com.garritra.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ThomcoinsPaymentAvailable(
  @SerializedName("available") val available: Boolean? = null,
  @SerializedName("enabled")   val enabled: Boolean? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            // Each nullable Boolean is written as a presence int (0 for null, 1 otherwise), then
            // as 1 or 0 only when present. For example, available=true and enabled=null writes
            // 1,1,0.
            if (available == null) writeInt(0) else {
                writeInt(1)
                writeInt(if (available) 1 else 0)
            }
            if (enabled == null) writeInt(0) else {
                writeInt(1)
                writeInt(if (enabled) 1 else 0)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ThomcoinsPaymentAvailable> {
            override fun createFromParcel(parcel: Parcel): ThomcoinsPaymentAvailable = parcel.run {
                // Named arguments are evaluated in written order, so the reads follow
                // writeToParcel: presence first, then value. The stream 1,1,0 gives available=true
                // and enabled=null.
                ThomcoinsPaymentAvailable(
                    available = if (readInt() == 0) null else readInt() != 0,
                    enabled = if (readInt() == 0) null else readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<out ThomcoinsPaymentAvailable?> =
                arrayOfNulls(size)
        }
    }
}
