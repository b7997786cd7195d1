package com.garritra.models

import com.google.gson.annotations.SerializedName
import java.util.Locale

enum class CouponStatus {
    @SerializedName(value = "unused") UNUSED,
    @SerializedName(value = "used") USED,
    @SerializedName(value = "in_cart") IN_CART,
    @SerializedName(value = "delivery") DELIVERY;

    /**
     * Lowercases the constant name with Locale.ROOT, so IN_CART gives "in_cart".
     */
    override fun toString(): String = super.toString().lowercase(Locale.ROOT)
}
