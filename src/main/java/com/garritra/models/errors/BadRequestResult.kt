/*
 * Carries a status string and an optional message that defaults to null.
 */
package com.garritra.models.errors

data class BadRequestResult(val status: String, val message: String? = null)
