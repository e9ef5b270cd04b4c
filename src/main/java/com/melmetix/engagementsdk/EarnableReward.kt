package com.melmetix.engagementsdk

import com.google.gson.annotations.SerializedName as mpb

/**
 * All four fields are required, each bound to its snake_case key.
 */
data class EarnableReward(
    @mpb("reward_action_key")
    var rewardActionKey: String,
    @mpb("reward_item_name")
    var rewardItemName: String,
    @mpb("reward_item_amount")
    var rewardItemAmount: Int,
    @mpb("reward_item_id")
    var rewardItemId: String
)
