/*
 * Carries ratings, body text and nested store, delivery and per-item evaluations, filled by Gson
 * and passed along as a Parcelable. Ratings stay strings as received. Each nullable nested object
 * or list is preceded by a 0/1 presence flag, and the private constructor reads everything back in
 * the exact order writeToParcel writes it.
 */
package com.garritra.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Evaluation(
    val rating: String? = "",
    @SerializedName("delivery_rating")
    val deliveryRating: String? = "",
    val body: String? = "",
    @SerializedName("store_evaluation")
    val storeEvaluation: StoreOrDeliveryEvaluation? = null,
    @SerializedName("delivery_evaluation")
    val deliveryEvaluation: StoreOrDeliveryEvaluation? = null,
    @SerializedName("items_evaluation")
    val itemsEvaluation: List<ItemEvaluation>? = null
) : Parcelable {
    private constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readString(),
        source.readInt().takeIf { it != 0 }?.let {
            StoreOrDeliveryEvaluation.CREATOR.createFromParcel(source)
        },
        source.readInt().takeIf { it != 0 }?.let {
            StoreOrDeliveryEvaluation.CREATOR.createFromParcel(source)
        },
        source.readInt().takeIf { it != 0 }?.let {
            // The list is read as flag, count, then items. An empty list round-trips as an empty
            // ArrayList rather than null.
            val size = source.readInt()
            ArrayList<ItemEvaluation>(size).apply {
                repeat(size) {
                    add(ItemEvaluation.CREATOR.createFromParcel(source))
                }
            }
        }
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(rating)
        writeString(deliveryRating)
        writeString(body)
        if (storeEvaluation == null) writeInt(0)
        else {
            writeInt(1)
            // Nested objects write straight into this parcel, so their own read and write formats
            // must consume exactly the same fields.
            storeEvaluation.writeToParcel(dest, flags)
        }
        if (deliveryEvaluation == null) writeInt(0)
        else {
            writeInt(1)
            deliveryEvaluation.writeToParcel(dest, flags)
        }

        if (itemsEvaluation == null) writeInt(0)
        else {
            writeInt(1)
            // The count is written before the items so the reader knows how many to read back.
            writeInt(itemsEvaluation.size)
            itemsEvaluation.forEach {
                it.writeToParcel(dest, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Evaluation> = object : Parcelable.Creator<Evaluation> {
            override fun createFromParcel(source: Parcel): Evaluation = Evaluation(source)
            override fun newArray(size: Int): Array<Evaluation?> = arrayOfNulls(size)
        }
    }
}
