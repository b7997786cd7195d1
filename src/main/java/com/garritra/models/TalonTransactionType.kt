/*
 * Lists the kinds of ledger change, each mapped by Gson from its lowercase JSON string.
 */
package com.garritra.models

import com.google.gson.annotations.SerializedName

enum class TalonTransactionType {
    @SerializedName("subtraction")
    Subtraction,
    @SerializedName("addition")
    Addition,
    @SerializedName("expire")
    expire
}
