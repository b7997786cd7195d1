package com.garritra.models

import json.JsonKey
import java.util.Locale

enum class CouponType {
    @JsonKey(value = "item") ITEM,
    @JsonKey(value = "cashback") CASHBACK,
    @JsonKey(value = "discount_item") DISCOUNT_ITEM,
    @JsonKey(value = "delivery") DELIVERY,
    @JsonKey(value = "free_item") FREE_ITEM,
    @JsonKey(value = "discount_delivery") DiscountDelivery,
    @JsonKey(value = "discount_cart_and_delivery") DiscountCartDelivery,
    @JsonKey(value = "discount_cart") DiscountCart,
    @JsonKey(value = "gift_code") GIFT_CODE;

    /**
     * Lowercasing matches the JSON key only for upper-case constants. DISCOUNT_ITEM gives
     * "discount_item", but DiscountDelivery gives "discountdelivery".
     */
    override fun toString(): String = super.toString().lowercase(Locale.ROOT)
}
