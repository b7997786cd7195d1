/*
 * Holds the authentication_token string that Gson reads from JSON.
 */
package com.garritra.models

import com.google.gson.annotations.SerializedName

data class RefreshTokenResult(
    @SerializedName("authentication_token") val authenticationToken : String
)
