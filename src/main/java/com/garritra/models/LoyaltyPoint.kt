/*
 * Models one loyalty point entry that Gson fills from JSON and that Android can pass between
 * components as a Parcelable. writeToParcel writes the fields, and Creator reads them back, in one
 * fixed order: id, amount, the two dates, then the type. A nullable type is preceded by a 0 or 1
 * int flag, so the two sides must change together.
 */
package com.garritra.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date
import java.util.concurrent.atomic.AtomicInteger

/**
 * A counter shared by the whole process that supplies default ids: each constructor call that
 * omits id takes the next value, starting at 1.
 */
private val loyaltyPointIds = AtomicInteger()

data class LoyaltyPoint(
        val id: Int = loyaltyPointIds.incrementAndGet(),
        val amount: Double,
        @SerializedName(value = "created_at") val createdAt: Date? = null,
        @SerializedName(value = "expires_at") val expiresAt: Date? = null,
        val type: LoyaltyPointType?
) : Parcelable {

    class Creator : Parcelable.Creator<LoyaltyPoint> {
        override fun createFromParcel(parcel: Parcel): LoyaltyPoint = LoyaltyPoint(
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readSerializable() as Date?,
                parcel.readSerializable() as Date?,
                when (parcel.readInt() == 0) {
                    true -> null
                    else -> LoyaltyPointType.valueOf(parcel.readString()!!)
                }
        )

        override fun newArray(size: Int): Array<LoyaltyPoint?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoyaltyPoint> = Creator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeInt(id)
        writeDouble(amount)
        writeSerializable(createdAt)
        writeSerializable(expiresAt)
        when (type) {
            null -> writeInt(0)
            else -> {
                writeInt(1)
                writeString(type.name)
            }
        }
    }
}
