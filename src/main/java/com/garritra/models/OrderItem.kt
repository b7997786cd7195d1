package com.garritra.models

import android.os.Parcelable
import json.JsonFieldName
import kotlinx.parcelize.Parcelize

@Parcelize
data class OrderItem(
    val id: Int? = null,
    var price: Double,
    @JsonFieldName("price_vat")
    var priceVat: Double,
    var vat: Double,
    val quantity: Int,
    val name: String? = "",
    val description: String? = "",
    @JsonFieldName("image_url")
    val imageUrl: String? = null,
    val note: String? = "",
    @JsonFieldName("item_id")
    val itemId: Int,
    @JsonFieldName("coupon_code")
    val couponCode: String?,
    @JsonFieldName("modifiers")
    val modifiers: List<Modifier>? = null
) : Parcelable
