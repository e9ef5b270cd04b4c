/*
 * Sets the correct number and an optional reward on one option of an image number prediction,
 * answered by updateImageNumberPredictionOption with the updated Option.
 */
package com.melmetix.widget

import com.google.gson.annotations.SerializedName

/**
 * Without SerializedName annotations, both ids keep their Kotlin names if Gson serializes them.
 */
data class UpdateImageNumberPredictionOptionRequest(
    val imageNumberPredictionId: String,
    val optionId: String,
    @field:SerializedName("correct_number")
    val correctNumber: Int,
    @field:SerializedName("reward_item_id")
    val rewardItemId: String?,
    @field:SerializedName("reward_item_amount")
    val rewardItemAmount: Double?
)
