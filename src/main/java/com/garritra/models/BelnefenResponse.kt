/*
 * Holds a Gson-parsed JSON reply; snake_case keys map to camelCase fields, each nullable and
 * defaulting to null.
 */
package com.garritra.models

import com.google.gson.annotations.SerializedName

data class BelnefenResponse(
    @SerializedName("transaction_id")
    val transactionId: Int? = null,
    var code: String? = null,
    var amount: String? = null,
    @SerializedName("expiry_duration")
    val expiryDuration: Int? = null
)
