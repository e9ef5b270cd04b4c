package com.melmetix.engagementsdk.reaction.models

import com.google.gson.annotations.SerializedName

/**
 * Where users react to targets of one group, with the reaction packs they may use.
 */
data class ReactionSpace(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String? = null,
    @SerializedName("target_group_id") val targetGroupId: String,
    @SerializedName("reaction_pack_ids") val reactionPackIds: List<String> = emptyList(),
    @SerializedName("reaction_space_channel") val reactionSpaceChannel: String? = null,
    @SerializedName("user_reactions_url") val userReactionsUrl: String,
    @SerializedName("user_reactions_count_url") val userReactionsCountUrl: String,
    @SerializedName("user_reaction_detail_url_template") val userReactionDetailUrlTemplate: String
)

/**
 * One user's reaction to a target.
 */
data class UserReaction(
    @SerializedName("id") val id: String,
    @SerializedName("reaction_space_id") val reactionSpaceId: String,
    @SerializedName("target_id") val targetId: String,
    @SerializedName("reaction_id") val reactionId: String,
    @SerializedName("reacted_by_id") val reactedById: String? = null,
    @SerializedName("custom_data") val customData: String? = null,
    @SerializedName("created_at") val createdAt: String? = null
)

/**
 * How many times each reaction was added to a target, and whether the current user added it.
 */
data class TargetUserReactionCount(
    @SerializedName("target_id") val targetId: String,
    @SerializedName("reactions") val reactions: List<UserReactionCount> = emptyList()
)

data class UserReactionCount(
    @SerializedName("reaction_id") val reactionId: String,
    @SerializedName("count") val count: Int,
    @SerializedName("self_reacted_user_reaction_id") val selfReactedUserReactionId: String? = null
)
