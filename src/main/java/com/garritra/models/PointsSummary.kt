package com.garritra.models

import android.os.Parcelable
import json.JsonField
import kotlinx.parcelize.Parcelize

@Parcelize
data class PointsSummary(
    @JsonField("food_rewards_enabled")
    val isFoodRewardsEnabled: Boolean,
    @JsonField("merchandise_rewards_enabled")
    val isMerchandiseRewardsEnabled: Boolean,
    val enabled: Boolean,
    val amount: Double,
) : Parcelable
