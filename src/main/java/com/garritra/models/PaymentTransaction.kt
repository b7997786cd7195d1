package com.garritra.models

import json.JsonField

/**
 * The three response fields are nullable, and any of them may be missing.
 */
data class PaymentTransaction(
    val id: Int,
    val amount: Double,
    val status: TransactionStatus,
    @JsonField(value = "response_code")
    val responseCode: String?,
    @JsonField(value = "response_error")
    val responseError: String?,
    @JsonField(value = "response_summary")
    val responseSummary: String?,
)
