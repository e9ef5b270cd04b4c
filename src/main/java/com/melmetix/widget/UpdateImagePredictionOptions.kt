/*
 * Selects one option of an image prediction by two ids; correctness and reward fields are
 * nullable.
 */
package com.melmetix.widget

data class UpdateImagePredictionOptions(
    val predictionId: String,
    val optionId: String,
    val rewardItemId: String?,
    val isCorrect: Boolean?,
    val rewardItemAmount: Double?
)
