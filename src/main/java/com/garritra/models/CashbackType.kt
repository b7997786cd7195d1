/*
 * Gson maps "addition" and "refund" to these constants, and toString lowercases the name, so
 * REFUND gives "refund".
 */
package com.garritra.models

import com.google.gson.annotations.SerializedName
import java.util.Locale

enum class CashbackType {
    @SerializedName("addition")
    ADDITION,
    @SerializedName("refund")
    REFUND;
    override fun toString(): String {
        // Locale.ROOT keeps the result the same whatever the device language.
        return super.toString().toLowerCase(Locale.ROOT)
    }
}
