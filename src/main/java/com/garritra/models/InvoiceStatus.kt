package com.garritra.models

import java.util.Locale
import jb.b_2

enum class InvoiceStatus {
    @b_2(
        "requested")
    REQUESTED,

    @b_2(
        "pending_request")
    PENDING_REQUESTS,

    @b_2(
        "generated")
    GENERATED;

    /**
     * Lowercases the constant name in Locale.ROOT, e.g. GENERATED gives "generated".
     */
    override fun toString(): String {
        return super.toString().lowercase(Locale.ROOT)
    }
}
