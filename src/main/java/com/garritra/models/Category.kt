/*
 * A category with a name, English and Arabic names, and its Product list, written to a Parcel and
 * rebuilt by CREATOR in the same field order. The products are written after a count and are
 * handled by Product's own parcel methods.
 */
package com.garritra.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Category(
    val id: Int,
    val name: String,
    @SerializedName("name_en")
    val nameEn: String,
    @SerializedName("name_ar")
    val nameAr: String,
    val items: List<Product>
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(nameEn)
        parcel.writeString(nameAr)
        // The count comes first so that reading knows how many Product records follow. For
        // example, 3 products write 3 and then three records.
        parcel.writeInt(items.size)
        for (item in items) {
            item.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Category> {
            override fun createFromParcel(parcel: Parcel): Category {
                val id = parcel.readInt()
                // These fields are non-null, so the written strings are never null; the !! throws
                // if the parcel holds a different layout.
                val name = parcel.readString()!!
                val nameEn = parcel.readString()!!
                val nameAr = parcel.readString()!!
                val itemsSize = parcel.readInt()
                val items = mutableListOf<Product>()
                for (i in 0 until itemsSize) {
                    // Each call consumes one product's fields in sequence.
                    items.add(Product.CREATOR.createFromParcel(parcel))
                }
                return Category(id, name, nameEn, nameAr, items)
            }

            override fun newArray(size: Int): Array<Category?> {
                return arrayOfNulls(size)
            }
        }
    }
}
