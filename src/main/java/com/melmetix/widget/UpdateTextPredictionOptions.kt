/*
 * Selects one option of a text prediction by two ids; correctness and reward fields are nullable.
 */
package com.melmetix.widget

data class UpdateTextPredictionOptions(
    val predictionId: String,
    val optionId: String,
    val rewardItemId: String?,
    val isCorrect: Boolean?,
    val rewardItemAmount: Double?
)
