package com.melmetix.engagementsdk.core.data.models

import com.melmetix.engagementsdk.chat.data.remote.ChatRoom
import com.melmetix.engagementsdk.widget.domain.LeaderBoardDelegate
import com.google.gson.annotations.SerializedName

/**
 * What a leaderboard ranks by: an amount of one reward item.
 */
data class RewardItem(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String
)

/**
 * A leaderboard, with the endpoints of its entries.
 */
data class LeaderBoardResource(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("reward_item") val rewardItem: RewardItem,
    @SerializedName("entries_url") val entriesUrl: String,
    @SerializedName("entry_detail_url_template") val entryDetailUrlTemplate: String
)

/**
 * A program (an event or show): its leaderboards, its chat room and the endpoint of its widgets.
 */
data class ProgramModel(
    @SerializedName("id") val id: String,
    @SerializedName("leaderboards") val leaderboards: List<LeaderBoardResource> = emptyList(),
    @SerializedName("default_chat_room") val defaultChatRoom: ChatRoom? = null,
    @SerializedName("widgets_url") val widgetsUrl: String? = null
)

/**
 * Where the current profile stands on a leaderboard.
 */
data class LeaderboardPlacement(
    @SerializedName("rank") val rank: Int,
    @SerializedName("percentile_rank") val rankPercentile: String,
    @SerializedName("score") val score: Int
)

/**
 * A leaderboard as the app shows it, with the current profile's placement; the delegate hears of
 * placement changes.
 */
data class LeaderboardClient(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("reward_item") val rewardItem: RewardItem,
    @SerializedName("current_user_placement") val currentUserPlacement: LeaderboardPlacement,
    @Transient val leaderBoardDelegate: LeaderBoardDelegate? = null
)
