package com.melmetix.widget

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Only correctNumber and the reward fields carry JSON keys, not the ids.
 */
data class UpdateImageNumberPredictionOptionRequest(
    val imageNumberPredictionId: String,
    val optionId: String,
    @field:JsonKey("correct_number")
    val correctNumber: Int,
    @field:JsonKey("reward_item_id")
    val rewardItemId: String?,
    @field:JsonKey("reward_item_amount")
    val rewardItemAmount: Double?
)
