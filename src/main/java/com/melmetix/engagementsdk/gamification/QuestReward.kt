package com.melmetix.engagementsdk.gamification

import com.google.gson.annotations.SerializedName

/**
 * Represents  quests rewards
 * @param id reward id
 * @param questId Quest id for the reward
 * @param rewardItemId reward item id for the reward
 * @param rewardItemAmount reward item amount for the reward
 * @param rewardItemName reward item name for the reward
 */

data class QuestReward(
    @SerializedName("id")
    val id: String,
    @SerializedName("quest_id")
    val questId: String,
    @SerializedName("reward_item_id")
    val rewardItemId: String,
    @SerializedName("reward_item_amount")
    val rewardItemAmount: Int,
    @SerializedName("reward_item_name")
    val rewardItemName: String
)
