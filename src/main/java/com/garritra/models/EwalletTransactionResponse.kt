package com.garritra.models

import json.JsonName

/**
 * Defaults to null, so callers must handle a missing list as well as an empty one.
 */
data class EwalletTransactionResponse(
    @field:JsonName(
        "ewallet_transactions"
    ) val transactions: List<EwalletTransaction>? = null
)
