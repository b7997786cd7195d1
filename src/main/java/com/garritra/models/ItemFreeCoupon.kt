/*
 * Holds a free-item coupon's code, quantity, image URL, Arabic and English names and descriptions,
 * and conditions, mapped from JSON through Gson and passed between Android components as a
 * Parcelable. The eight fields are written and read in one fixed order, so both methods must
 * change together.
 */
package com.garritra.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ItemFreeCoupon(
    @field:SerializedName(
        "code")
    val code: String,
    @field:SerializedName(
        "quantity")
    val quantity: Int,
    @field:SerializedName(
        "image_url")
    val imageUrl: String,
    @field:SerializedName(
        "name_ar")
    val nameAr: String,
    @field:SerializedName(
        "description_en")
    val descriptionEn: String,
    @field:SerializedName(
        "conditions")
    val conditions: String,
    @field:SerializedName(
        "name_en")
    val nameEn: String,
    @field:SerializedName(
        "description_ar")
    val descriptionAr: String
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ItemFreeCoupon> {
        override fun createFromParcel(parcel: Parcel): ItemFreeCoupon {
            // Every string here is non-null, so !! throws if any string slot in the parcel holds
            // null, and quantity, the only int, must be read second, where writeToParcel puts it.
            return ItemFreeCoupon(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ItemFreeCoupon?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeString(code)
        out.writeInt(quantity)
        out.writeString(imageUrl)
        out.writeString(nameAr)
        out.writeString(descriptionEn)
        out.writeString(conditions)
        out.writeString(nameEn)
        // descriptionAr comes last, after nameEn, matching its place in the constructor rather
        // than sitting with the other Arabic text.
        out.writeString(descriptionAr)
    }
}
