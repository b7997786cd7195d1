/*
 * Holds a default payment choice that Gson fills from JSON and that moves between Android
 * components as a Parcelable. Each nullable field is written as a 0/1 presence flag, followed by
 * its value only when present. The private constructor reads those values back in the same order.
 */
package com.garritra.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DefaultPayment(
    @SerializedName("default_credit_card_id")
    var defaultCreditCardId: Int? = null,
    @SerializedName("default_payment_type")
    var paymentType: PaymentType? = null
): Parcelable {
    /**
     * Reads in the exact order writeToParcel writes. Each flag decides whether a value follows, so
     * reordering either side shifts every later read.
     */
    private constructor(source: Parcel) : this(
        if (source.readInt() == 0) null else source.readInt(),
        source.readInt().takeIf { it != 0 }?.let {
            // The enum is restored by its constant name, and valueOf throws if the name matches no
            // PaymentType constant.
            PaymentType.valueOf(source.readString() as String)
        }
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // The var is copied to a local so the smart cast to Int holds for writeInt.
        val creditCardId = defaultCreditCardId
        if (creditCardId == null) writeInt(0)
        else {
            writeInt(1)
            writeInt(creditCardId)
        }
        if (paymentType == null) writeInt(0)
        else {
            writeInt(1)
            writeString(paymentType?.name)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DefaultPayment> = object : Parcelable.Creator<DefaultPayment> {
            override fun createFromParcel(source: Parcel): DefaultPayment = DefaultPayment(source)
            override fun newArray(size: Int): Array<DefaultPayment?> = arrayOfNulls(size)
        }
    }
}
