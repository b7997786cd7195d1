/*
 * Gson wrapper for the ewallet_transactions array; it is null when the key is missing.
 */
package com.garritra.models

import com.google.gson.annotations.SerializedName

data class EwalletTransactionResponse(
    @field:SerializedName(
        "ewallet_transactions"
    ) val transactions: List<EwalletTransaction>? = null
)
