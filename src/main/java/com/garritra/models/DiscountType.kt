/*
 * Lists discount kinds mapped from lowercase JSON names, and toString returns that lowercase form.
 */
package com.garritra.models

import java.util.Locale
import com.google.gson.annotations.SerializedName

enum class DiscountType {
    @SerializedName("percentage")
    PERCENTAGE;

    override fun toString(): String {
        return super.toString().lowercase(Locale.ROOT)
    }

}
