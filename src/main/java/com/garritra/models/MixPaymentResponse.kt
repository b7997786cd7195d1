/*
 * Holds a payment type, a missing funds amount, a currency and its ISO code.
 */
package com.garritra.models

data class MixPaymentResponse(
    val payment_type: String,
    val missing_funds: Int,
    val currency: String,
    val currency_iso: String
)
