/*
 * Lists the loyalty point movements that Gson maps from JSON values; toString lowercases them, so
 * ADDED prints as "added".
 */
package com.garritra.models

import com.google.gson.annotations.SerializedName
import java.util.Locale

enum class LoyaltyPointType {
    @SerializedName(value = "addition") ADDED,
    @SerializedName(value = "subtraction") REDEEMED,
    @SerializedName(value = "expiration") EXPIRED;

    override fun toString() = super.toString().toLowerCase(Locale.ROOT)
}
