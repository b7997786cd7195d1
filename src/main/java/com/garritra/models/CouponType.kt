/*
 * Lists coupon kinds, matched to JSON by their @SerializedName strings. toString lowercases the
 * constant name, so ITEM gives "item" but DiscountDelivery gives "discountdelivery", not its JSON
 * name.
 */
package com.garritra.models

import com.google.gson.annotations.SerializedName
import java.util.Locale

enum class CouponType {
    @SerializedName(value = "item") ITEM,
    @SerializedName(value = "cashback") CASHBACK,
    @SerializedName(value = "discount_item") DISCOUNT_ITEM,
    @SerializedName(value = "delivery") DELIVERY,
    @SerializedName(value = "free_item") FREE_ITEM,
    @SerializedName(value = "discount_delivery") DiscountDelivery,
    @SerializedName(value = "discount_cart_and_delivery") DiscountCartDelivery,
    @SerializedName(value = "discount_cart") DiscountCart,
    @SerializedName(value = "gift_code") GIFT_CODE;

    override fun toString(): String = super.toString().lowercase(Locale.ROOT)
}
