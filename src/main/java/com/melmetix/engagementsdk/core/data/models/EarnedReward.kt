package com.melmetix.engagementsdk.core.data.models

import com.google.gson.annotations.SerializedName as mpb

/**
 * All fields are non-nullable with no defaults, so every value must be supplied on construction.
 */
data class EarnedReward(
    @mpb("reward_item_id")
    val rewardId: String,
    @mpb("reward_item_amount")
    val rewardItemAmount: Int,
    @mpb("reward_item_name")
    val rewardItemName: String,
    @mpb("reward_action")
    val rewardAction: String,
    @mpb("new_score")
    val newScore: Int,
    @mpb("new_rank")
    val newRank: Int,
    @mpb("leaderboard_id")
    val leaderboardId: String
)
