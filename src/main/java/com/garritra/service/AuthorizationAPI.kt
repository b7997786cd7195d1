/*
 * Retrofit endpoint that posts a token as a form field to the refresh path and returns a call
 * yielding RefreshTokenResult.
 */
package com.garritra.service

import com.garritra.models.RefreshTokenResult

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST

import network.Call

interface AuthorizationAPI {

    @FormUrlEncoded
    @Headers("Authorization-Required: true")
    @POST("authentications/refresh")
    fun refreshToken(@Field("token") token: String): Call<RefreshTokenResult>
}
