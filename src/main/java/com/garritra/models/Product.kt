/*
 * Describes a product loaded from JSON, with English and Arabic names, price and currency, and
 * stock and favourite flags, and sends it between components as a Parcelable; toProductDetails
 * maps it into a ProductDetails. The parcel is written and read field by field in constructor
 * order, so a new field must go at the same position in both writeToParcel and createFromParcel.
 */
package com.garritra.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Product(
    val id: Int,
    val name: String? = "",
    @SerializedName("name_en") val nameEn: String,
    @SerializedName("name_ar") val nameAr: String,
    val description: String? = "",
    val price: Double,
    val currency: String,
    @SerializedName("currency_iso") val currencyISO: String,
    @SerializedName("out_of_stock") val outOfStock: Boolean = false,
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("favourite") val isFavorite: Boolean
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Product> {
        override fun createFromParcel(parcel: Parcel): Product {
            // Reads in the order writeToParcel wrote; the !! reads hold because nameEn, nameAr,
            // currency and currencyISO are non-null and so are never written as null.
            return Product(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Product?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * outOfStock has no counterpart in ProductDetails and is dropped here; modifiers and allergens
     * take their null defaults.
     */
    fun toProductDetails(): ProductDetails = ProductDetails(
        id,
        name,
        nameEn,
        nameAr,
        description,
        price,
        currency,
        currencyISO,
        imageUrl,
        isFavorite
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(nameEn)
        parcel.writeString(nameAr)
        parcel.writeString(description)
        parcel.writeDouble(price)
        parcel.writeString(currency)
        parcel.writeString(currencyISO)
        // Booleans are stored as 1 or 0 ints because the read side only compares against 0.
        parcel.writeInt(if (outOfStock) 1 else 0)
        parcel.writeString(imageUrl)
        parcel.writeInt(if (isFavorite) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }
}
