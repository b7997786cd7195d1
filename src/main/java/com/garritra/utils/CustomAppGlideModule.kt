/*
 * Configures Glide for the app. applyOptions passes l2.g_2(context) as the disk cache and makes
 * bitmaps and GIF frames prefer RGB_565. registerComponents makes Glide fetch GlideUrl images
 * through an OkHttp client whose sockets and trust manager come from the TlsSocketFactory in
 * trustManagerHolder, with certificate pins for hosts matching the wildcard pattern. Glide calls
 * applyOptions while building its instance and registerComponents while registering loaders.
 */
package com.garritra.utils

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.resource.bitmap.Downsampler
import com.bumptech.glide.load.resource.gif.GifOptions
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import com.garritra.service.TlsSocketFactory
import java.io.InputStream
import javax.net.ssl.X509TrustManager
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient

@GlideModule
class CustomAppGlideModule : AppGlideModule() {

    /**
     * Its first trust manager is cast to X509TrustManager below, so a first entry of another type
     * makes registerComponents throw ClassCastException.
     */
    val trustManagerHolder = TlsSocketFactory()

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        builder.setDiskCache(l2.g_2(context))

        // Set custom request options for image loading
        builder.setDefaultRequestOptions(
            RequestOptions()
                    .set(Downsampler.DECODE_FORMAT, DecodeFormat.PREFER_RGB_565)
                    .set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_RGB_565)
        )
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // Register the custom OkHttp client with the Glide image loading library
        val pinsUrl = "*.restaurant.example"
        val pinsHashes = listOf(
            "sha256/0s9CNV+hWBXucgCdadc17R5iTZiYbnmlBSUbuvWqbao=",
            "sha256/4a6cPehI7OG6cuDZka5NDZ7FR8a60d3auda+sKfg4Ng=",
            "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=",
            "sha256/ntVjO1rKO6K73etfo9/FV/3S+ZEhikH6I0t41lw8hGc="
        )

        val okHttpClientBuilder = OkHttpClient.Builder().apply {
            sslSocketFactory(trustManagerHolder, trustManagerHolder.trustManagers[0] as X509TrustManager)
            val pins = CertificatePinner.Builder()
            // Every hash is added under the same pattern, so a chain matching any one of the four
            // passes; hosts not matching the pattern are not pinned.
            for (pinHashesAt in pinsHashes)
                pins.add(pinsUrl, pinHashesAt)

            certificatePinner(pins.build())
        }.build()
        // replace drops Glide's default GlideUrl loaders, so network image loads all go through
        // this client.
        registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(okHttpClientBuilder))
    }
}
