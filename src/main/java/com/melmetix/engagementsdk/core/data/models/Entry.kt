package com.melmetix.engagementsdk.core.data.models

import com.google.gson.annotations.SerializedName as mpb

/**
 * Rank and score are Int, percentile rank a Double; none may be null.
 */
data class Entry(
    @mpb("rank")
    val rank: Int,
    @mpb("score")
    val score: Int,
    @mpb("percentile_rank")
    val percentileRank: Double
) {
}
