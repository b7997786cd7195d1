package com.garritra.models

import java.util.Locale
import com.google.gson.annotations.SerializedName

enum class InvoiceStatus {
    @SerializedName(
        "requested")
    REQUESTED,

    @SerializedName(
        "pending_request")
    PENDING_REQUESTS,

    @SerializedName(
        "generated")
    GENERATED;

    /**
     * Lowercases the constant name in Locale.ROOT, e.g. GENERATED gives "generated".
     */
    override fun toString(): String {
        return super.toString().lowercase(Locale.ROOT)
    }
}
