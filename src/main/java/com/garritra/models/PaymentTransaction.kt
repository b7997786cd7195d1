/*
 * Describes one payment transaction parsed by Gson, mapping snake_case response fields onto
 * camelCase properties; only the response fields are nullable.
 */
package com.garritra.models

import com.google.gson.annotations.SerializedName

data class PaymentTransaction(
    val id: Int,
    val amount: Double,
    val status: TransactionStatus,
    @SerializedName(value = "response_code")
    val responseCode: String?,
    @SerializedName(value = "response_error")
    val responseError: String?,
    @SerializedName(value = "response_summary")
    val responseSummary: String?,
)
