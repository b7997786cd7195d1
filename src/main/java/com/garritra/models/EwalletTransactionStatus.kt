package com.garritra.models

import json.JsonName
import java.util.Locale

enum class EwalletTransactionStatus {
    @JsonName("created")
    CREATED,

    @JsonName("transaction_error")
    TRANSACTION_ERROR,

    @JsonName("transaction_success")
    TRANSACTION_SUCCESS,

    @JsonName("quickbooks_error")
    QUICKBOOKS_ERROR,

    @JsonName("success")
    SUCCESS;

    /**
     * Lowercases the constant name, so QUICKBOOKS_ERROR gives quickbooks_error, matching its
     * JsonName value.
     */
    override fun toString(): String {
        return super.toString().lowercase(Locale.ROOT)
    }
}
