/*
 * Transaction states that Gson reads from lowercase JSON values through SerializedName.
 * EwalletTransaction parcels them by constant name instead, so this lowercase toString never
 * reaches a Parcel.
 */
package com.garritra.models

import com.google.gson.annotations.SerializedName
import java.util.Locale

enum class EwalletTransactionStatus {
    @SerializedName("created")
    CREATED,

    @SerializedName("transaction_error")
    TRANSACTION_ERROR,

    @SerializedName("transaction_success")
    TRANSACTION_SUCCESS,

    @SerializedName("quickbooks_error")
    QUICKBOOKS_ERROR,

    @SerializedName("success")
    SUCCESS;

    /**
     * Lowercases the constant name, so QUICKBOOKS_ERROR gives quickbooks_error, matching its
     * SerializedName value.
     */
    override fun toString(): String {
        return super.toString().lowercase(Locale.ROOT)
    }
}
