/*
 * Rebuilds each outgoing OkHttp request before sending it. Requests carrying the
 * Authorization-Required marker lose the marker and gain the session token. Every request then
 * gets fixed accept, language, version, platform and order-type headers.
 */
package com.garritra.service

import app.session.UserManager
import app.api.SessionStore

import okhttp3.Interceptor
import okhttp3.Response

import java.io.IOException
import java.util.Locale

/**
 * Adds common headers to every request and the session token to requests
 * marked with the [Authorization-Required: true] header
 */
class AuthHeaderInterceptor(val tokenProvider: SessionStore) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val builder = original.newBuilder().method(original.method, original.body)
        // Only the exact value "true" opts in, and the marker is removed so the server never
        // receives it.
        if (original.header("Authorization-Required") == "true") {
            builder.removeHeader("Authorization-Required")
            val token = tokenProvider.accessToken
            // A Token header already set on the request wins, and a null or empty stored token
            // adds none.
            if (original.header("Token") == null) {
                if (!token.isNullOrEmpty()) {
                    builder.header("Token", token)
                }
            }

        }
        builder.header("accept", "application/json")
        builder.header(
            "Accept-Language",
            if (Locale.getDefault().language.lowercase(Locale.getDefault()) == "ar") "ar" else "en"
        )
        // substringBefore returns the whole string when "-prod" is absent, so this sends "3.3.3".
        builder.header("AppVersion", "3.3.3".substringBefore("-prod"))
        builder.header("Platform", "Android")
        builder.header("Authorization", "Basic null")
        builder.header("Order-Type", UserManager.orderType.current().translate())
        return chain.proceed(builder.build())
    }
}
