package com.garritra.models

import jb.b_2

/**
 * Non-null count read from the items_count key.
 */
data class CartItemsCount(
    @b_2("items_count")
    val itemsCount: Int
)
