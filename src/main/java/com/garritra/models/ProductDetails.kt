/*
 * Holds a fuller product record with optional modifier and allergen lists, built from JSON by Gson
 * or from Product.toProductDetails, and passed as a Parcelable. writeToParcel lays out the scalar
 * fields in constructor order, then each list as a presence flag, a count and the element records
 * written by each element's own writeToParcel. createFromParcel reads that same layout back, so
 * the two must change together.
 */
package com.garritra.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ProductDetails(
    val id: Int,
    val name: String? = "",
    @SerializedName("name_en") val nameEn: String,
    @SerializedName("name_ar") val nameAr: String,
    val description: String? = "",
    val price: Double,
    val currency: String,
    @SerializedName("currency_iso") val currencyISO: String,
    @SerializedName("image_url") val imageUrl: String? = "",
    @SerializedName("favourite") val isFavorite: Boolean,
    val modifiers: List<ProductModifier>? = null,
    val allergens: List<Allergen>? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ProductDetails> {
        override fun createFromParcel(parcel: Parcel): ProductDetails {
            return ProductDetails(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt() != 0,
                when (parcel.readInt()) {
                    // A 0 flag means the list was null; no count follows, so the next int read
                    // belongs to the allergen section.
                    0 -> null
                    else -> {
                        // The count comes before the elements: flag 1, count 2 and two
                        // ProductModifier records rebuild a two-item list, while flag 1, count 0
                        // restores an empty list rather than null.
                        val size = parcel.readInt()
                        ArrayList<ProductModifier>(size).apply {
                            for (i in 0 until size) {
                                // Each element is read by ProductModifier.CREATOR, which must
                                // consume exactly what that element's writeToParcel wrote, or
                                // every later field shifts.
                                add(ProductModifier.CREATOR.createFromParcel(parcel))
                            }
                        }
                    }
                },
                when (parcel.readInt()) {
                    // Same layout as the modifiers, read after them because writeToParcel writes
                    // allergens last.
                    0 -> null
                    else -> {
                        val size = parcel.readInt()
                        ArrayList<Allergen>(size).apply {
                            for (i in 0 until size) {
                                add(Allergen.CREATOR.createFromParcel(parcel))
                            }
                        }
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<ProductDetails?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(nameEn)
        parcel.writeString(nameAr)
        parcel.writeString(description)
        parcel.writeDouble(price)
        parcel.writeString(currency)
        parcel.writeString(currencyISO)
        parcel.writeString(imageUrl)
        parcel.writeInt(if (isFavorite) 1 else 0)
        // The 0/1 flag keeps null distinct from an empty list, which a bare count could not do.
        if (modifiers == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(modifiers.size)
            modifiers.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        if (allergens == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(allergens.size)
            allergens.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
