/*
 * Lists payment methods with the lowercase JSON values that Gson reads and writes for each
 * constant through SerializedName.
 */
package com.garritra.models

import com.google.gson.annotations.SerializedName

enum class PaymentType {
    @SerializedName(value = "credit_card")
    CREDIT_CARD,

    @SerializedName(value = "apple_pay")
    APPLE_PAY,

    @SerializedName(value = "mix_payment")
    MIX_PAYMENT,

    /**
     * mix and MIX_PAYMENT are separate constants bound to different JSON values, mix and
     * mix_payment.
     */
    @SerializedName(value = "mix")
    mix,
    @SerializedName(value = "free")
    FREE,

    @SerializedName(value = "ewallet")
    EWALLET,

    @SerializedName(value = "thomcoins")
    Thomcoins,

    @SerializedName(value = "belnefen")
    Belnefen,

    @SerializedName(value = "stc_pay")
    STC_PAY,
}
