/*
 * Gson-parsed banner with an image URL and an optional action URL, external category id or
 * external item id.
 */
package com.garritra.models

import com.google.gson.annotations.SerializedName

data class Banner(
    val id: Int,
    val actionUrl: String? = null,
    @SerializedName("external_category_id") val externalCategoryId: Int? = null,
    @SerializedName("external_item_id") val externalItemId: Int? = null,
    @SerializedName("image_url") val imageUrl: String
)
