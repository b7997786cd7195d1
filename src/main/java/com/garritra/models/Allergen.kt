/*
 * Holds an allergen's name, description and optional image URL, parsed by Gson from JSON and
 * passed between Android components as a Parcelable.
 */
package com.garritra.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Allergen(
    val name: String = "",
    val description: String = "",
    @SerializedName("image_url") val imageUrl: String? = null
) : Parcelable {

    /**
     * Fields are written in constructor order, and createFromParcel reads them back in that same
     * order, so the two must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(description)
        dest.writeString(imageUrl)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Allergen> {
        override fun createFromParcel(parcel: Parcel) = Allergen(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()
        )

        override fun newArray(size: Int): Array<Allergen?> = arrayOfNulls(size)
    }
}
