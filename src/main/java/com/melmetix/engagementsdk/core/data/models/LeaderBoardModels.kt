package com.melmetix.engagementsdk.core.data.models

import com.melmetix.engagementsdk.chat.data.remote.ChatRoom
import com.melmetix.engagementsdk.widget.domain.LeaderBoardDelegate
import com.google.gson.annotations.SerializedName as mpb

/**
 * What a leaderboard ranks by: an amount of one reward item.
 */
data class RewardItem(
    @mpb("id") val id: String,
    @mpb("name") val name: String
)

/**
 * A leaderboard, with the endpoints of its entries.
 */
data class LeaderBoardResource(
    @mpb("id") val id: String,
    @mpb("name") val name: String,
    @mpb("reward_item") val rewardItem: RewardItem,
    @mpb("entries_url") val entriesUrl: String,
    @mpb("entry_detail_url_template") val entryDetailUrlTemplate: String
)

/**
 * A program (an event or show): its leaderboards, its chat room and the endpoint of its widgets.
 */
data class ProgramModel(
    @mpb("id") val id: String,
    @mpb("leaderboards") val leaderboards: List<LeaderBoardResource> = emptyList(),
    @mpb("default_chat_room") val defaultChatRoom: ChatRoom? = null,
    @mpb("widgets_url") val widgetsUrl: String? = null
)

/**
 * Where the current profile stands on a leaderboard.
 */
data class LeaderboardPlacement(
    @mpb("rank") val rank: Int,
    @mpb("percentile_rank") val rankPercentile: String,
    @mpb("score") val score: Int
)

/**
 * A leaderboard as the app shows it, with the current profile's placement; the delegate hears of
 * placement changes.
 */
data class LeaderboardClient(
    @mpb("id") val id: String,
    @mpb("name") val name: String,
    @mpb("reward_item") val rewardItem: RewardItem,
    @mpb("current_user_placement") val currentUserPlacement: LeaderboardPlacement,
    @Transient val leaderBoardDelegate: LeaderBoardDelegate? = null
)
