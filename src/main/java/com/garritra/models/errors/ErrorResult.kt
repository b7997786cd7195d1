/*
 * Groups error lists by the request field they concern, and Gson fills each property from its JSON
 * key. SerializedName supplies the key where it differs from the property name, as with cart.type
 * or coupon_code.
 */
package com.garritra.models.errors

import com.google.gson.annotations.SerializedName

/**
 * A list stays null when its key is missing. Eleven of the fourteen lists hold ErrorObject;
 * coupon_code holds ErrorCoupon, amount holds AmountErrorObject and transaction holds
 * TransactionErrorObject.
 */
data class ErrorResult(
    val base: List<ErrorObject>? = null,
    @SerializedName("item_id") val itemId: List<ErrorObject>? = null,
    @SerializedName("cart.type") val cartType: List<ErrorObject>? = null,
    @SerializedName("credit_card_id") val creditCard: List<ErrorObject>? = null,
    @SerializedName("coupons_invalid") val couponsInvalid: List<ErrorObject>? = null,
    @SerializedName("coupon_code") val couponInvalid: List<ErrorCoupon>? = null,
    val amount: List<AmountErrorObject>? = null,
    val transaction: List<TransactionErrorObject>? = null,
    val token: List<ErrorObject>? = null,
    val email: List<ErrorObject>? = null,
    val type: List<ErrorObject>? = null,
    val code: List<ErrorObject>? = null,
    @SerializedName("user_coupon_id") val userCouponId: List<ErrorObject>? = null,
    @SerializedName("delivery_coupon_id") val deliveryCouponId: List<ErrorObject>? = null
)
