/*
 * Builds a LeaderboardClient for one leaderboard and the current profile with two network calls in
 * sequence: first the leaderboard's details, then the profile's entry in it. Each response goes
 * through processLeaderboardResult, which either parses it into the requested model or throws, so
 * any failed call aborts the whole load. The result combines the leaderboard's id, name and reward
 * with the profile's rank, percentile and score.
 */
package com.melmetix.engagementsdk.gamification

import com.google.gson.reflect.TypeToken
import com.melmetix.common.model.SdkConfiguration
import com.melmetix.engagementsdk.MelmeTixProfile
import com.melmetix.engagementsdk.core.data.models.LeaderBoardEntry
import com.melmetix.engagementsdk.core.data.models.LeaderBoardResource
import com.melmetix.engagementsdk.core.data.models.LeaderboardClient
import com.melmetix.engagementsdk.core.data.models.LeaderboardPlacement
import com.melmetix.network.NetworkResult
import com.melmetix.serialization.gson
import com.melmetix.utils.MelmeTixException
import com.melmetix.utils.LogLevel
import com.melmetix.utils.log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.KeyValue

/**
 * it is the index of the leaderboard id to load and must be in range for leaderBoardId; the pair's
 * left side is the profile and its right side is the configuration.
 */
internal suspend fun loadLeaderboardClient(
    internalMelmeTixLeaderBoardClient: InternalMelmeTixLeaderBoardClient,
    leaderBoardId: List<String>,
    it: Int,
    profileAndConfig: KeyValue<MelmeTixProfile, SdkConfiguration>,
): LeaderboardClient {
    val url = profileAndConfig.right
        .leaderboardDetailUrlTemplate
        .replace("{leaderboard_id}", leaderBoardId[it])
    val resultLeaderboardDetails = internalMelmeTixLeaderBoardClient.networkApiClient.get(
        url
    )

    log(NetworkResult::class.java, LogLevel.Debug) { "Process Result: $resultLeaderboardDetails" }

    // Parsing runs on the Default dispatcher; a failed result throws here, so the profile request
    // below is never sent.
    val leaderBoardResource = withContext(Dispatchers.Default) {
        processLeaderboardResult<LeaderBoardResource>(
            resultLeaderboardDetails
        )
    }

    // The entry URL template comes from the leaderboard response, which is why the two requests
    // must run in this order.
    val profileDetailsUrl =
        leaderBoardResource.entryDetailUrlTemplate.replace(
            "{profile_id}",
            profileAndConfig.left.id
        )
    val resultProfileDetails = internalMelmeTixLeaderBoardClient.networkApiClient.get(
        profileDetailsUrl
    )
    log(NetworkResult::class.java, LogLevel.Debug) { "Process Result: $resultProfileDetails" }

    val leaderBoardEntry = withContext(Dispatchers.Default) {
        processLeaderboardResult<LeaderBoardEntry>(
            resultProfileDetails
        )
    }

    // percentileRank is kept as its string form; the !! throws NullPointerException when no
    // leaderboardDelegate is set, even though both requests have already finished.
    return LeaderboardClient(
        leaderBoardResource.id,
        leaderBoardResource.name,
        leaderBoardResource.rewardItem,
        LeaderboardPlacement(
            leaderBoardEntry.rank,
            leaderBoardEntry.percentileRank.toString(),
            leaderBoardEntry.score
        ),
        internalMelmeTixLeaderBoardClient.leaderboardDelegate!!
    )
}

// Parses a successful result as R, otherwise throws the error the result carries
private inline fun <reified R : Any> processLeaderboardResult(networkResult: NetworkResult): R {
    log(CoroutineScope::class.java, LogLevel.Debug) {
        "Type: ${R::class} , network Result: $networkResult "
    }
    return when (networkResult) {
        is NetworkResult.Success -> {
            // An empty body is replaced by "{}" so Gson parses an empty JSON object rather than an
            // empty document.
            val data = if (networkResult.data.isEmpty()) "{}" else networkResult.data
            gson.fromJson<R>(
                data,
                object : TypeToken<R>() {}.type
            )
        }

        is NetworkResult.Error -> {
            // HTTP errors become a MelmeTixException with the error body, or a fixed message when
            // the body is null; network and unknown errors rethrow their own exception.
            throw when (networkResult) {
                is NetworkResult.Error.HttpError ->
                    MelmeTixException(
                        networkResult.errorBody
                            ?: "Some Error has Occurred"
                    )

                is NetworkResult.Error.NetworkError -> networkResult.exception
                is NetworkResult.Error.UnknownError -> networkResult.exception
            }
        }
        else -> throw MelmeTixException("Unknown Error has occurred")
    }
}
