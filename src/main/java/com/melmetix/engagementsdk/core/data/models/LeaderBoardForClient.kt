package com.melmetix.engagementsdk.core.data.models

import com.google.gson.annotations.SerializedName as mpb

/**
 * rewardItem is non-nullable, so each instance carries exactly one reward item.
 */
data class LeaderBoardForClient(
    @mpb("id")
    val id: String,

    @mpb("name")
    val name: String,

    @mpb("reward_item")
    val rewardItem: RewardItem
)
