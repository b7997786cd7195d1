/*
 * Holds one reward with English and Arabic name and description. Gson reads it from snake_case
 * JSON keys through @SerializedName, and Parcelable lets it pass between Android components in a
 * Bundle.
 */
package com.garritra.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date
import kotlinx.parcelize.Parcelize

/**
 * Gson builds the object without calling this constructor, so the null defaults apply only when
 * Kotlin code creates a Reward.
 */
@Parcelize
data class Reward(val id: Int, @SerializedName("name_en") val nameEn: String,
                  @SerializedName("name_ar") val nameAr: String,
                  @SerializedName("description_en") val descriptionEn: String,
                  @SerializedName("description_ar") val descriptionAr: String,
                  @SerializedName("required_points") val requiredPoints: Double,
                  @SerializedName("redeemed_at") val redeemedAt: Date?,
                  @SerializedName("image_url") val imageUrl: String? = null,
                  val quantity: Int? = null,
                  @SerializedName("expiration_in_days") val expirationDays: Int? = null) : Parcelable
