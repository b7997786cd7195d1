/*
 * Models a coupon that Gson decodes from snake_case JSON keys and that Android components pass
 * around as a Parcelable. writeToParcel and CREATOR.createFromParcel must write and read the
 * fields in the same order with the same encoding, or every field after a mismatch is misread.
 * Nullable primitives and the enum are written behind an int flag, 0 for null and 1 for present.
 * Strings rely on the Parcel's own null handling.
 */
package com.garritra.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date

data class Coupon(
    val id: Int,
    val code: String,
    @SerializedName(value = "name_en") val nameEn: String? = null,
    @SerializedName(value = "name_ar") val nameAr: String? = null,
    @SerializedName(value = "image_url") val imageUrl: String? = null,
    val type: CouponType? = null,
    val price: Double? = null,
    val conditions: String? = null,
    @SerializedName(value = "description_en") val descriptionEn: String? = null,
    @SerializedName(value = "description_ar") val descriptionAr: String? = null,
    @SerializedName(value = "in_cart") val inCart: Boolean,
    @SerializedName(value = "used_count") var usedCount: Int,
    @SerializedName(value = "limit_count") val limitCount: Int? = null,
    @SerializedName(value = "expires_at") val expiresAt: Date? = null,
    @SerializedName(value = "cashback_amount") val cashbackAmount: Double? = null,
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Coupon> {
        override fun createFromParcel(parcel: Parcel): Coupon {
            // Arguments follow constructor order, which matches the write order. code must have
            // been written non-null, and type is rebuilt from its constant name via valueOf.
            return Coupon(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) CouponType.valueOf(parcel.readString()!!) else null,
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readSerializable() as Date?,
                if (parcel.readInt() != 0) parcel.readDouble() else null,
            )
        }

        override fun newArray(size: Int): Array<Coupon?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(code)
        out.writeString(nameEn)
        out.writeString(nameAr)
        out.writeString(imageUrl)
        // type is stored by its constant name, such as DISCOUNT_ITEM, rather than its serialized
        // name, because valueOf reads it back.
        if (type == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(type.name)
        }
        if (price == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(price)
        }
        out.writeString(conditions)
        out.writeString(descriptionEn)
        out.writeString(descriptionAr)
        // The Boolean is sent as 1 or 0 here, and the reader treats any nonzero value as true.
        out.writeInt(if (inCart) 1 else 0)
        out.writeInt(usedCount)
        if (limitCount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(limitCount)
        }
        // expiresAt goes through Java serialization, which carries null on its own, so it needs no
        // presence flag.
        out.writeSerializable(expiresAt)
        if (cashbackAmount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(cashbackAmount)
        }
    }
}
