/*
 * Describes one coupon error: a nullable code, the error text and an optional message.
 */
package com.garritra.models.errors

import com.google.gson.annotations.SerializedName

/**
 * Gson reads errorMessage from the error_message key through SerializedName.
 */
data class ErrorCoupon(
        val code: String?,
        val error: String,
        @SerializedName("error_message") val errorMessage: String? = null
)
