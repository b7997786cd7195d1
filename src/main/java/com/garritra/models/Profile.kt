/*
 * Holds a user's account details, social handles, default payment choice, points and wallet
 * settings, mapped from JSON keys by Gson annotations, and copies them through an Android Parcel
 * by hand. writeToParcel writes the nine strings in declaration order. Each later nullable field
 * then gets an int flag, 0 for absent and 1 for present, followed by its value.
 * CREATOR.createFromParcel reads the same sequence back in the same order, so a field added,
 * removed or reordered must change both methods together.
 */
package com.garritra.models

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator
import parcel.ParcelUtils

/**
 * Every constructor parameter has a default, so a Profile can be built with none of them;
 * birthdate defaults to null while the other strings default to empty.
 */
data class Profile (
    val name: String? = "",
    @SerializedName("first_name") val firstName: String? = "",
    @SerializedName("last_name") val lastName: String? = "",
    @SerializedName("twitter_account") val twitter: String? = "",
    @SerializedName("instagram_account") val instagram: String? = "",
    val birthdate: String? = null,
    val gender: String? = "",
    val email: String? = "",
    @SerializedName("phone_number") val phone: String? = "",
    @SerializedName("default_credit_card") var defaultCreditCard: CreditCard? = null,
    @SerializedName("default_credit_card_id") var defaultCreditCardId: Int? = null,
    @SerializedName("default_payment_type") var paymentType: PaymentType? = null,
    @SerializedName("loyalty_points") val pointsSummary: PointsSummary? = null,
    @SerializedName("stc_pay") val stcPay: STCPaySettings? = null,
    @SerializedName("thomcoins_payment") val thomcoinsPayment: ThomcoinsPaymentAvailable? = null,
    val ewallet: Ewallet? = null
) : Parcelable {
    /**
     * No file descriptors are written, so no special-content bits are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The strings need no presence flag, because writeString records null itself and
        // readString returns it.
        out.writeString(name)
        out.writeString(firstName)
        out.writeString(lastName)
        out.writeString(twitter)
        out.writeString(instagram)
        out.writeString(birthdate)
        out.writeString(gender)
        out.writeString(email)
        out.writeString(phone)
        // For example, with a card but no id the stream gets 1 and the card's fields, then 0 for
        // the id, and the reader reads no id value at all.
        if (defaultCreditCard == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            defaultCreditCard!!.writeToParcel(out, flags)
        }
        // The reader takes the first int as this flag and, when it is nonzero, a second int as the
        // id.
        if (defaultCreditCardId == null) {
            out.writeInt(0)
        } else {
            // writes the presence flag followed by the value
            ParcelUtils.writeFlagAndInt(out, 1, defaultCreditCardId!!)
        }
        // The constant is written by its name and restored with PaymentType.valueOf, so the stored
        // text must match a declared constant.
        if (paymentType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(paymentType!!.name)
        }
        if (pointsSummary == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Nested objects write their own fields right after the flag, and their creators must
            // consume exactly that span before the next flag is read.
            pointsSummary.writeToParcel(out, flags)
        }
        if (stcPay == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            stcPay.writeToParcel(out, flags)
        }
        if (thomcoinsPayment == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            thomcoinsPayment.writeToParcel(out, flags)
        }
        if (ewallet == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            ewallet.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Profile> = object : Parcelable.Creator<Profile> {
            // Kotlin evaluates the arguments left to right, which keeps these reads in the same
            // order as the writes in writeToParcel.
            override fun createFromParcel(`in`: Parcel): Profile {
                return Profile(
                    `in`.readString(),
                    `in`.readString(), `in`.readString(),
                    `in`.readString(), `in`.readString(),
                    `in`.readString(), `in`.readString(),
                    `in`.readString(), `in`.readString(),
                    if (`in`.readInt() == 0) null else CreditCard.CREATOR.createFromParcel(`in`),
                    if (`in`.readInt() == 0) null else `in`.readInt(),
                    if (`in`.readInt() == 0) null else PaymentType.valueOf(`in`.readString()!!),
                    if (`in`.readInt() == 0) null else parcelableCreator<PointsSummary>().createFromParcel(`in`),
                    if (`in`.readInt() == 0) null else parcelableCreator<STCPaySettings>().createFromParcel(`in`),
                    if (`in`.readInt() == 0) null else ThomcoinsPaymentAvailable.CREATOR.createFromParcel(`in`),
                    if (`in`.readInt() == 0) null else Ewallet.CREATOR.createFromParcel(`in`)
                )
            }

            // The platform calls this to size arrays of Profile, and every entry starts as null.
            override fun newArray(size: Int): Array<Profile?> {
                return arrayOfNulls(size)
            }
        }
    }
}
