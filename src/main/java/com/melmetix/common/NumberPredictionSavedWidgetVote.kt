/*
 * Holds a saved number-prediction vote: widget id, chosen option and number.
 */
package com.melmetix.common

data class NumberPredictionSavedWidgetVote(val id: String, val optionId: String, val number: Int)
