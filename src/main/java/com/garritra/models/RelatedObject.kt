/*
 * Links a payment type, a credit card and an order number, named by Gson keys, and moves them
 * through an Android Parcel. The two nested values each get an int presence flag, 0 or 1, before
 * their data, while the order number is written last as a nullable string. createFromParcel must
 * read in exactly that order.
 */
package com.garritra.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RelatedObject (
    @SerializedName("payment_type") val paymentType: PaymentType? = null,
    @SerializedName("credit_card") val creditCard: CreditCard? = null,
    @SerializedName("order_no") val orderNumber: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (paymentType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The constant is stored by name, and reading turns it back with PaymentType.valueOf.
            out.writeString(paymentType.name)
        }
        if (creditCard == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            creditCard.writeToParcel(out, flags)
        }
        out.writeString(orderNumber)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RelatedObject> = object : Parcelable.Creator<RelatedObject> {
            override fun createFromParcel(`in`: Parcel): RelatedObject {
                // For an object with only an order number, the stream is 0, 0, then the string, so
                // both nested values come back null.
                return RelatedObject(
                    if (`in`.readInt() == 0) null else PaymentType.valueOf(`in`.readString()!!),
                    if (`in`.readInt() == 0) null else CreditCard.CREATOR.createFromParcel(`in`),
                    `in`.readString()
                )
            }

            override fun newArray(size: Int): Array<RelatedObject?> {
                return arrayOfNulls(size)
            }
        }
    }
}
