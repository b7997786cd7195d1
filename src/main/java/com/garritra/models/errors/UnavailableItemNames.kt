/*
 * Holds two optional name strings, mapped from the "ar" and "en" JSON keys, and returns one of
 * them.
 */
package com.garritra.models.errors

import json.SerializedName

import app.system.FeatureFlags

data class UnavailableItemNames(
    @field:SerializedName("ar")
    val ar: String? = null,
    @field:SerializedName("en")
    val en: String? = null
) {
    /**
     * Picks the "ar" value when that flag check passes and "en" otherwise, giving an empty string
     * if the chosen one is null.
     */
    fun getName(): String =
        if (FeatureFlags.isEnabled("ar", true)) {
            ar ?: ""
        } else {
            en ?: ""
        }
}
