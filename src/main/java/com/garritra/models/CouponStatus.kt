package com.garritra.models

import json.JsonKey
import java.util.Locale

enum class CouponStatus {
    @JsonKey(value = "unused") UNUSED,
    @JsonKey(value = "used") USED,
    @JsonKey(value = "in_cart") IN_CART,
    @JsonKey(value = "delivery") DELIVERY;

    /**
     * Lowercases the constant name with Locale.ROOT, so IN_CART gives "in_cart".
     */
    override fun toString(): String = super.toString().lowercase(Locale.ROOT)
}
