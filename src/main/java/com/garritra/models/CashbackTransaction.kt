/*
 * A cashback entry that Gson builds from JSON, using created_at and expires_at for the dates, and
 * that is copied through an Android Parcel. writeToParcel and createFromParcel use the same field
 * order. Dates travel as Serializable, the type travels as its constant name, and the booleans
 * travel as 1/0 ints.
 */
package com.garritra.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date

data class CashbackTransaction(
        val amount: Double,
        @SerializedName("created_at") val createdAt: Date? = null,
        @SerializedName("expires_at") val expiresAt: Date? = null,
        val type: CashbackType,
        val currency: String? = null,
        val expired: Boolean,
        val used: Boolean
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(amount)
        // A null date is written as null and read back as null.
        parcel.writeSerializable(createdAt)
        parcel.writeSerializable(expiresAt)
        // The constant name, such as "REFUND", is stored rather than toString's lowercase form,
        // because valueOf on read needs the exact name.
        parcel.writeString(type.name)
        parcel.writeString(currency)
        parcel.writeInt(if (expired) 1 else 0)
        parcel.writeInt(if (used) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android requires
     * for Parcelable.
     */
    companion object CREATOR : Parcelable.Creator<CashbackTransaction> {
        override fun createFromParcel(parcel: Parcel): CashbackTransaction {
            return CashbackTransaction(
                    parcel.readDouble(),
                    parcel.readSerializable() as Date?,
                    parcel.readSerializable() as Date?,
                    CashbackType.valueOf(parcel.readString()!!),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<CashbackTransaction?> {
            return arrayOfNulls(size)
        }
    }
}
