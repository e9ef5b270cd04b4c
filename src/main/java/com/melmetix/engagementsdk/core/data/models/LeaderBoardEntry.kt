package com.melmetix.engagementsdk.core.data.models

import com.melmetix.engagementsdk.MelmeTixProfile
import com.google.gson.annotations.SerializedName as mpb

/**
 * Only entry and leaderboard are nullable and default to null, so they may be omitted; every other
 * field must be supplied.
 */
data class LeaderBoardEntry(
    @mpb("percentile_rank")
    val percentileRank: Double,
    @mpb("profile_id")
    val profileId: String,
    @mpb("rank")
    val rank: Int,
    @mpb("score")
    val score: Int,
    @mpb("profile_nickname")
    val profileNickname: String,
    @mpb("client_id")
    val clientId: String,
    @mpb("name")
    val name: String,
    @mpb("profile")
    val profile: MelmeTixProfile,
    @mpb("entry")
    val entry: Entry? = null,
    @mpb("leaderboard")
    val leaderboard: LeaderBoardResource? = null
) {
}
