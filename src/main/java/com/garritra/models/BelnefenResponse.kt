package com.garritra.models

import json.JsonFieldName

/**
 * Every field defaults to null, so absent JSON keys leave it unset.
 */
data class BelnefenResponse(
    @JsonFieldName("transaction_id")
    val transactionId: Int? = null,
    var code: String? = null,
    var amount: String? = null,
    @JsonFieldName("expiry_duration")
    val expiryDuration: Int? = null
)
