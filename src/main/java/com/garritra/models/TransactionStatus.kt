/*
 * Lists transaction states, each serialized by Gson under a lowercase name.
 */
package com.garritra.models

import java.util.Locale

import com.google.gson.annotations.SerializedName

enum class TransactionStatus {
    @SerializedName("created") CREATED,
    @SerializedName("rejected") REJECTED,
    @SerializedName("completed") COMPLETED,
    @SerializedName("timeout") TIMEOUT;

    /**
     * Gives, for example, "completed" for COMPLETED; Locale.ROOT keeps the lowercasing free of
     * locale-specific rules.
     */
    override fun toString(): String = super.toString().toLowerCase(Locale.ROOT)
}
