/*
 * Top-level error payload that holds per-field error lists and the names of unavailable items,
 * either of which may be absent.
 */
package com.garritra.models.errors

data class ErrorResponse(
    val errors: ErrorResult? = null,
    val unavailable_item_names: List<UnavailableItemNames>? = null
)
