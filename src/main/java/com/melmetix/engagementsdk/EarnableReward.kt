/*
 * Gson model of an earnable reward: action key, item name, item amount and item id, read from
 * snake_case JSON keys.
 */
package com.melmetix.engagementsdk

import com.google.gson.annotations.SerializedName

data class EarnableReward(
    @SerializedName("reward_action_key")
    var rewardActionKey: String,
    @SerializedName("reward_item_name")
    var rewardItemName: String,
    @SerializedName("reward_item_amount")
    var rewardItemAmount: Int,
    @SerializedName("reward_item_id")
    var rewardItemId: String
)
