/*
 * Holds one completed reward-item transfer as parsed from server JSON, pairing sender and
 * recipient profiles with the item and amount. Each SerializedName maps a snake_case JSON key to
 * its camelCase property for Gson.
 */
package com.melmetix.engagementsdk.gamification

import com.google.gson.annotations.SerializedName

data class TransferRewardItem(
    @SerializedName("id") val id: String,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("recipient_profile_id") val recipientProfileId: String,
    @SerializedName("reward_item_amount") val rewardItemAmount: Int,
    @SerializedName("reward_item_id") val rewardItemId: String,
    @SerializedName("sender_profile_id") val senderProfileId: String,
    @SerializedName("recipient_profile_name") val recipientProfileName: String,
    @SerializedName("reward_item_name") val rewardItemName: String,
    @SerializedName("sender_profile_name") val senderProfileName: String
)
