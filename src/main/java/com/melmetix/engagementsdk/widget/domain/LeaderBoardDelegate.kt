package com.melmetix.engagementsdk.widget.domain

import com.melmetix.engagementsdk.core.data.models.LeaderBoardForClient
import com.melmetix.engagementsdk.core.data.models.LeaderboardPlacement

/**
 * Told of a leaderboard and the current profile's placement on it.
 */
interface LeaderBoardDelegate {
    fun leaderBoard(leaderBoard: LeaderBoardForClient, currentUserPlacementDidChange: LeaderboardPlacement)
}
