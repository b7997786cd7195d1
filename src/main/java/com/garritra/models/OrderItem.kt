/*
 * An order line item, parsed by Gson and passed between components through a Parcelable generated
 * by @Parcelize.
 */
package com.garritra.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Several parameters lack defaults, so there is no no-arg constructor and Gson does not apply the
 * Kotlin defaults. Missing keys therefore leave fields null or zero.
 */
@Parcelize
data class OrderItem(
    val id: Int? = null,
    var price: Double,
    @SerializedName("price_vat")
    var priceVat: Double,
    var vat: Double,
    val quantity: Int,
    val name: String? = "",
    val description: String? = "",
    @SerializedName("image_url")
    val imageUrl: String? = null,
    val note: String? = "",
    @SerializedName("item_id")
    val itemId: Int,
    @SerializedName("coupon_code")
    val couponCode: String?,
    @SerializedName("modifiers")
    val modifiers: List<Modifier>? = null
) : Parcelable
