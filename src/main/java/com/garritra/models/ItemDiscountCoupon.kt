/*
 * Holds a discount coupon's code, Arabic and English names, discount value and conditions, mapped
 * from JSON through Gson and passed between Android components as a Parcelable. writeToParcel and
 * createFromParcel handle the five fields in one fixed order, so a field added or moved must
 * change in both together.
 */
package com.garritra.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ItemDiscountCoupon(
    @field:SerializedName(
        "code")
    val code: String?,
    @field:SerializedName(
        "name_ar")
    val nameAr: String,
    @field:SerializedName(
        "discount_value")
    val discountValue: Double,
    @field:SerializedName(
        "conditions")
    val conditions: String?,
    @field:SerializedName(
        "name_en")
    val nameEn: String
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ItemDiscountCoupon> {
        override fun createFromParcel(parcel: Parcel): ItemDiscountCoupon {
            // nameAr and nameEn are non-null, so a null string read at their positions throws
            // through !!, while code and conditions may come back null.
            return ItemDiscountCoupon(
                parcel.readString(),
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readString(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ItemDiscountCoupon?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeString(code)
        out.writeString(nameAr)
        out.writeDouble(discountValue)
        out.writeString(conditions)
        out.writeString(nameEn)
    }
}
