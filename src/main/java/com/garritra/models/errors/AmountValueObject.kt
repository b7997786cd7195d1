/*
 * Holds an integer amount together with its currency and currency ISO code.
 */
package com.garritra.models.errors

/**
 * The property currency_iso has no SerializedName, so Gson matches it to the JSON key by its own
 * name.
 */
data class AmountValueObject(
        val amount: Int,
        val currency: String,
        val currency_iso: String
)
