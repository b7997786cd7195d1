/*
 * Carries one cart line (prices, names in several languages, coupons, modifiers and validation
 * state), built from JSON through Gson field names and passed between Android components as a
 * Parcelable. writeToParcel flattens the fields into a fixed sequence, and
 * CREATOR.createFromParcel reads that same sequence back by position into the constructor. A field
 * added, removed or reordered in one method needs the same change in the other, or every later
 * read lands on the wrong value.
 */
package com.garritra.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * SerializedName maps the snake_case JSON keys, and fields without it, such as descriptionAr,
 * match by their Kotlin name. isItemInvalid and validationMessage are var, so they can be set
 * after construction.
 */
data class CartItem(
    val id: Int? = null,
    @SerializedName("item_id")
    val itemId: Int? = null,
    val price: Double? = null,
    val quantity: Int? = null,
    val name: String? = null,
    @SerializedName("name_ar")
    val nameAr: String? = null,
    @SerializedName("name_en")
    val nameEn: String? = null,
    @SerializedName("coupon_code")
    val couponCode: String? = null,
    @SerializedName("coupon_conditions")
    val couponConditions: String? = null,
    val description: String? = "",
    val descriptionAr: String? = null,
    val descriptionEn: String? = null,
    val type: String? = "",
    @SerializedName("image_url")
    val imageUrl: String? = null,
    @SerializedName("modifiers")
    val modifiers: List<Modifier>? = null,
    var isItemInvalid: Boolean? = null,
    var validationMessage: String? = null,
    @SerializedName("discount")
    val discount: Double? = null,
    @SerializedName("item_discount_coupons")
    val itemDiscountCoupons: List<ItemDiscountCoupon>? = null,
    @SerializedName("item_global_discounts")
    val itemGlobalDiscountCoupons: List<ItemDiscountCoupon>? = null,
    val free: Boolean = false,
    val unsolicited: Boolean = false
) : Parcelable {

    override fun describeContents() = 0
    /**
     * The write order is the format: four nullable numbers, ten strings, modifiers, the validity
     * flag and its message, discount, two coupon lists, then two booleans.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            // Nullable values are written as a presence flag followed by the value
            if (id == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(id!!)
            }
            if (itemId == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(itemId!!)
            }
            if (price == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeDouble(price!!)
            }
            // For example, a quantity of 3 writes the ints 1 then 3, while a null quantity writes
            // only 0, so the reader must not read a value after a 0.
            if (quantity == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(quantity!!)
            }
            // Strings need no flag of their own, because Parcel.writeString encodes null itself
            // and readString returns it.
            writeString(name)
            writeString(nameAr)
            writeString(nameEn)
            writeString(couponCode)
            writeString(couponConditions)
            writeString(description)
            writeString(descriptionAr)
            writeString(descriptionEn)
            writeString(type)
            writeString(imageUrl)

            // Lists are written as a flag, an element count, then each element in order. An empty
            // list writes 1 then 0 and reads back as an empty list, not null.
            if (modifiers == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(modifiers!!.size)
                modifiers!!.forEach {
                    it.writeToParcel(out,flags)
                }
            }

            // This Boolean? takes one or two ints: 0 for null, or 1 followed by 1 for true or 0
            // for false.
            if (isItemInvalid == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (isItemInvalid!!) 1 else 0)

            }
            writeString(validationMessage)
            if (discount == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeDouble(discount!!)
            }
            if (itemDiscountCoupons == null) {
                writeInt(0)
            }else{
                writeInt(1)
                writeInt(itemDiscountCoupons!!.size)
                itemDiscountCoupons!!.forEach {
                    it.writeToParcel(out,flags)
                }
            }
            if (itemGlobalDiscountCoupons == null) {
                writeInt(0)
            }else{
                writeInt(1)
                writeInt(itemGlobalDiscountCoupons!!.size)
                itemGlobalDiscountCoupons!!.forEach {
                    it.writeToParcel(out,flags)
                }
            }
            // free and unsolicited are non-null, so each goes as a bare 1 or 0 with no presence
            // flag.
            writeInt(if (free) 1 else 0)
            writeInt(if (unsolicited) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<CartItem> {
        override fun createFromParcel(parcel: Parcel): CartItem {
            return parcel.run {
                // Kotlin evaluates these arguments left to right, so each flag is read before the
                // value beside it. For list fields, the count is read first and the element
                // creator then runs that many times on this parcel.
                CartItem(
                    if (readInt() == 0) null else readInt(),
                    if (readInt() == 0) null else readInt(),
                    if (readInt() == 0) null else readDouble(),
                    if (readInt() == 0) null else readInt(),
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    if (readInt() == 0) null else MutableList(readInt(),init = { _-> Modifier.CREATOR.createFromParcel(parcel) }),
                    if (readInt() == 0) null else readInt() != 0,
                    readString(),
                    if (readInt() == 0) null else readDouble(),
                    if (readInt() == 0) null else MutableList(readInt(),init = { _-> ItemDiscountCoupon.CREATOR.createFromParcel(parcel) }),
                    if (readInt() == 0) null else MutableList(readInt(),init = { _-> ItemDiscountCoupon.CREATOR.createFromParcel(parcel) }),
                    readInt()!=0,
                    readInt() != 0
                )
            }

        }

        /**
         * Slots start as null.
         */
        override fun newArray(size: Int): Array<CartItem?> = arrayOfNulls(size)
    }
}
