/*
 * Holds one ranked position from JSON: whole-number rank and score, plus a fractional percentile
 * rank.
 */
package com.melmetix.engagementsdk.core.data.models

import com.google.gson.annotations.SerializedName

data class Entry(
    @SerializedName("rank")
    val rank: Int,
    @SerializedName("score")
    val score: Int,
    @SerializedName("percentile_rank")
    val percentileRank: Double
) {
}
