package com.garritra.models

import json.JsonName

/**
 * JsonName values are case-sensitive as written; Topup and Refund are capitalised, the others are
 * not.
 */
enum class EwalletTransactionType {
    @JsonName("Topup")
    TOPUP,

    @JsonName("payment")
    PAYMENT,

    @JsonName("cashback")
    CASHBACK,

    @JsonName("Refund")
    Refund,

    @JsonName("Ajrajhi")
    Ajrajhi,

    @JsonName("ewallet")
    EWALLET
}
