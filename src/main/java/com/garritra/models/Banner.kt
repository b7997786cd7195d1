package com.garritra.models

import jb.b_2

/**
 * Only id and imageUrl lack defaults; the link fields may be null.
 */
data class Banner(
    val id: Int,
    val actionUrl: String? = null,
    @b_2("external_category_id") val externalCategoryId: Int? = null,
    @b_2("external_item_id") val externalItemId: Int? = null,
    @b_2("image_url") val imageUrl: String
)
