/*
 * Generic error entry with error text, its coupon errors and an optional message.
 */
package com.garritra.models.errors

import com.google.gson.annotations.SerializedName

/**
 * coupons is declared non-null, unlike errorMessage, which defaults to null.
 */
data class ErrorObject(
    val error: String,
    val coupons: List<ErrorCoupon>,
    @SerializedName("error_message") val errorMessage: String? = null
)
