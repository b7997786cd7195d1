/*
 * Lists three evaluation sentiments mapped from lowercase JSON names. toString returns the same
 * lowercase text, so NEUTRAL gives "neutral".
 */
package com.garritra.models

import java.util.Locale
import com.google.gson.annotations.SerializedName

enum class EvaluationType {
    @SerializedName("negative")
    NEGATIVE,
    @SerializedName("neutral")
    NEUTRAL,
    @SerializedName("positive")
    POSITIVE;

    override fun toString(): String {
        return super.toString().lowercase(Locale.ROOT)
    }

}
