/*
 * Declares asynchronous leaderboard calls, each reporting to a callback of a nullable result and a
 * nullable error string; paged lists take MelmeTixPagination to ask for the first page or the one
 * after or before the last loaded.
 */
package com.melmetix.engagementsdk.gamification

import com.melmetix.engagementsdk.chat.data.remote.MelmeTixPagination
import com.melmetix.engagementsdk.core.data.models.LeaderBoardEntry
import com.melmetix.engagementsdk.core.data.models.LeaderBoardResource
import com.melmetix.engagementsdk.core.data.models.LeaderboardClient

/**
 * Leaderboards: their details, their entries page by page, and profiles' placements.
 */
interface MelmeTixLeaderBoardClient {
    fun getEntriesForLeaderBoard(
        leaderBoardId: String,
        melmeTixPagination: MelmeTixPagination,
        melmeTixCallback: (List<LeaderBoardEntry>?, String?) -> Unit
    )

    fun getLeaderBoardDetails(leaderBoardId: String, melmeTixCallback: (LeaderBoardResource?, String?) -> Unit)

    /**
     * Looks the leaderboard up by customId rather than by its id.
     */
    fun getLeaderBoardDetailsByCustomId(customId: String, melmeTixCallback: (LeaderBoardResource?, String?) -> Unit)

    /**
     * Same as getLeaderBoardEntryForProfile but for the current profile, so it takes no profileId.
     */
    fun getLeaderBoardEntryForCurrentUserProfile(
        leaderBoardId: String,
        melmeTixCallback: (LeaderBoardEntry?, String?) -> Unit
    )

    fun getLeaderBoardEntryForProfile(
        leaderBoardId: String,
        profileId: String,
        melmeTixCallback: (LeaderBoardEntry?, String?) -> Unit
    )

    fun getLeaderBoardsForProgram(programId: String, melmeTixCallback: (List<LeaderBoardResource>?, String?) -> Unit)

    /**
     * Takes a list of leaderboard ids, while the callback's result is a single LeaderboardClient.
     */
    fun getLeaderboardClients(leaderBoardId: List<String>, melmeTixCallback: (LeaderboardClient?, String?) -> Unit)

    fun getProfileLeaderboardViews(
        profileId: String,
        melmeTixPagination: MelmeTixPagination,
        melmeTixCallback: (List<LeaderBoardEntry>?, String?) -> Unit
    )

    fun getProfileLeaderboards(
        profileId: String,
        melmeTixPagination: MelmeTixPagination,
        melmeTixCallback: (List<LeaderBoardEntry>?, String?) -> Unit
    )
}
