package com.garritra.models

import com.google.gson.annotations.SerializedName

/**
 * SerializedName values are case-sensitive as written; Topup and Refund are capitalised, the others are
 * not.
 */
enum class EwalletTransactionType {
    @SerializedName("Topup")
    TOPUP,

    @SerializedName("payment")
    PAYMENT,

    @SerializedName("cashback")
    CASHBACK,

    @SerializedName("Refund")
    Refund,

    @SerializedName("Ajrajhi")
    Ajrajhi,

    @SerializedName("ewallet")
    EWALLET
}
