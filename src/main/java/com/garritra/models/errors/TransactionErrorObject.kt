/*
 * Pairs an error message with an integer identifier.
 */
package com.garritra.models.errors

data class TransactionErrorObject(
    val error: String,
    val id: Int
)
