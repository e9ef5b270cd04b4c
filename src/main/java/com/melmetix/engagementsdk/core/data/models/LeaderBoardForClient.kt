/*
 * Names a leaderboard by id and display name, together with its attached reward item.
 */
package com.melmetix.engagementsdk.core.data.models

import com.google.gson.annotations.SerializedName

data class LeaderBoardForClient(
    @SerializedName("id")
    val id: String,

    @SerializedName("name")
    val name: String,

    @SerializedName("reward_item")
    val rewardItem: RewardItem
)
