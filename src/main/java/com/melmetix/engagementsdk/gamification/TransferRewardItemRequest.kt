/*
 * Request body for sending an amount of a reward item, where Gson writes receiverProfileId under
 * the recipient_profile_id key.
 */
package com.melmetix.engagementsdk.gamification

import com.google.gson.annotations.SerializedName

data class TransferRewardItemRequest(
    @SerializedName("recipient_profile_id")
    val receiverProfileId: String,
    @SerializedName("reward_item_amount")
    val rewardItemAmount: Int,
    @SerializedName("reward_item_id")
    val rewardItemId: String
)
