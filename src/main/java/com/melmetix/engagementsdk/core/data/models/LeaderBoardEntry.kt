/*
 * Describes one profile's standing on a leaderboard as read from JSON, joining rank and score with
 * profile details and optional nested entry and leaderboard data.
 */
package com.melmetix.engagementsdk.core.data.models

import com.melmetix.engagementsdk.MelmeTixProfile
import com.google.gson.annotations.SerializedName

/**
 * The entry and leaderboard properties default to null, so code reading them must handle their
 * absence.
 */
data class LeaderBoardEntry(
    @SerializedName("percentile_rank")
    val percentileRank: Double,
    @SerializedName("profile_id")
    val profileId: String,
    @SerializedName("rank")
    val rank: Int,
    @SerializedName("score")
    val score: Int,
    @SerializedName("profile_nickname")
    val profileNickname: String,
    @SerializedName("client_id")
    val clientId: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("profile")
    val profile: MelmeTixProfile,
    @SerializedName("entry")
    val entry: Entry? = null,
    @SerializedName("leaderboard")
    val leaderboard: LeaderBoardResource? = null
) {
}
