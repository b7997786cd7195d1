/*
 * Pairs an amount-related error message with the amount value it refers to.
 */
package com.garritra.models.errors

data class AmountErrorObject(
        val error: String,
        val value: AmountValueObject
)
