/*
 * Holds an account id, phone number, authentication and refresh tokens and a Profile, parsed by
 * Gson from snake_case JSON keys.
 */
package com.garritra.models

import com.google.gson.annotations.SerializedName

data class VerifyCodeResult(
    val id: Int,
    @SerializedName("phone_number") val phoneNumber: String,
    @SerializedName("authentication_token") val authenticationToken: String,
    @SerializedName("refresh_token") val refreshToken: String,
    val profile: Profile
)
