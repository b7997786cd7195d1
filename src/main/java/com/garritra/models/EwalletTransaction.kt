/*
 * One wallet transaction from the API, which Gson fills from snake_case keys and Android parcels
 * between components. Nullable non-string fields are written after an int presence flag (0 absent,
 * 1 present), so createFromParcel knows whether a value follows. The read side must mirror the
 * write order exactly, or every later field is read from the wrong position.
 */
package com.garritra.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date

data class EwalletTransaction(
    val id: Int,
    val amount: Double,
    val status: EwalletTransactionStatus,
    @field:SerializedName(
        "transaction_type"
    ) val type: EwalletTransactionType?,
    @field:SerializedName("created_at") val createdAt: Date? = null,
    @field:SerializedName("updated_at") val updatedAt: Date? = null,
    val currency: String? = null,
    @field:SerializedName(
        "currency_iso"
    ) val currencyISO: String? = null,
    @field:SerializedName(
        "related_object"
    ) val relatedObject: RelatedObject? = null
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeDouble(amount)
        // Enums travel by constant name and are rebuilt with valueOf, which throws
        // IllegalArgumentException for a name it does not know.
        dest.writeString(status.name)
        if (type == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(type.name)
        }
        // Date is Serializable, so both null and a Date round-trip without a presence flag.
        dest.writeSerializable(createdAt)
        dest.writeSerializable(updatedAt)
        dest.writeString(currency)
        dest.writeString(currencyISO)
        if (relatedObject == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // RelatedObject.CREATOR reads this object back from the same position in the Parcel.
            relatedObject.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EwalletTransaction> {
        override fun createFromParcel(parcel: Parcel): EwalletTransaction {
            return EwalletTransaction(
                parcel.readInt(),
                parcel.readDouble(),
                EwalletTransactionStatus.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else EwalletTransactionType.valueOf(parcel.readString()!!),
                parcel.readSerializable() as Date?,
                parcel.readSerializable() as Date?,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) RelatedObject.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<EwalletTransaction?> {
            return arrayOfNulls(size)
        }
    }
}
