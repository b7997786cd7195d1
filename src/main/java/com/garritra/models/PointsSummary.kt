/*
 * Holds a points summary with reward-kind flags, parsed by Gson and made Parcelable through
 * kotlinx.parcelize so it can be passed between Android components.
 */
package com.garritra.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class PointsSummary(
    @SerializedName("food_rewards_enabled")
    val isFoodRewardsEnabled: Boolean,
    @SerializedName("merchandise_rewards_enabled")
    val isMerchandiseRewardsEnabled: Boolean,
    val enabled: Boolean,
    val amount: Double,
) : Parcelable
