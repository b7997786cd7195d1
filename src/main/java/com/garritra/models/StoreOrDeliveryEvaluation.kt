/*
 * Carries an evaluation of a store or delivery, made of reason strings and free text. Gson fills
 * it from JSON, and it travels through a Parcel.
 */
package com.garritra.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class StoreOrDeliveryEvaluation(
    val reasons: List<String>? = null,
    @SerializedName("other_aspects") val otherAspects: String? = ""
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // writeStringList accepts null, and createStringArrayList returns null for it, so a null
        // reasons list survives the round trip and list order is kept.
        out.writeStringList(reasons)
        out.writeString(otherAspects)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StoreOrDeliveryEvaluation> {
            override fun createFromParcel(parcel: Parcel): StoreOrDeliveryEvaluation = parcel.run {
                StoreOrDeliveryEvaluation(
                    reasons = createStringArrayList(),
                    otherAspects = readString()
                )
            }

            override fun newArray(size: Int): Array<out StoreOrDeliveryEvaluation?> = arrayOfNulls(size)
        }
    }
}
