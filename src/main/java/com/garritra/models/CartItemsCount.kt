/*
 * Gson reads the cart's item count from the items_count key.
 */
package com.garritra.models

import com.google.gson.annotations.SerializedName

data class CartItemsCount(
    @SerializedName("items_count")
    val itemsCount: Int
)
