/*
 * Fetches one page of leaderboard entries and turns network results into decoded objects or
 * exceptions. The first page's entries URL comes from fetching the leaderboard resource at the
 * configured detail URL. Next and previous pages use links that an earlier call saved in the
 * client's per-leaderboard map. Each fetched page overwrites that saved state, so NEXT or PREVIOUS
 * depends on an earlier fetch for the same id.
 */
package com.melmetix.engagementsdk.gamification

import com.google.gson.reflect.TypeToken
import com.melmetix.common.model.SdkConfiguration
import com.melmetix.engagementsdk.MelmeTixProfile
import com.melmetix.engagementsdk.chat.data.remote.MelmeTixPagination
import com.melmetix.engagementsdk.core.data.models.LeaderBoardEntry
import com.melmetix.engagementsdk.core.data.models.LeaderBoardResource
import com.melmetix.network.NetworkResult
import com.melmetix.serialization.gson
import com.melmetix.utils.MelmeTixException
import com.melmetix.utils.LogLevel
import com.melmetix.utils.PaginationResponse
import com.melmetix.utils.log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the requested page of leaderboard entries and remembers its pagination state.
 */
internal suspend fun getEntriesForLeaderBoardPage(
    pagination: MelmeTixPagination,
    leaderBoardId: String,
    client: InternalMelmeTixLeaderBoardClient,
    profileAndConfiguration: Pair<MelmeTixProfile, SdkConfiguration>
): List<LeaderBoardEntry> {
    val url = when (pagination) {
        MelmeTixPagination.FIRST -> {
            // Every placeholder occurrence is replaced, so the template "a/{leaderboard_id}" with
            // id "42" becomes "a/42".
            val url = profileAndConfiguration.second.leaderboardDetailUrlTemplate.replace("{leaderboard_id}", leaderBoardId)
            val result =
                processResult<LeaderBoardResource>(client.networkApiClient.get(url)).entriesUrl
            result
        }
        MelmeTixPagination.NEXT -> {
            client.leaderBoardEntryResult[leaderBoardId]?.next
        }
        MelmeTixPagination.PREVIOUS -> {
            client.leaderBoardEntryResult[leaderBoardId]?.previous
        }
    }
    // The URL is null when the resource has no entries URL, nothing is saved yet for this id, or
    // the saved page lacks the requested link.
    if (url == null) throw Exception("No More data to load")
    val result =
        processResult<PaginationResponse<LeaderBoardEntry>>(client.networkApiClient.get(url))
    // The page is saved before its results are checked, so a page with null results still replaces
    // the stored links.
    client.leaderBoardEntryResult[leaderBoardId] = result
    return result.results ?: throw Exception("No More data to load")
}

/**
 * Parses a successful result as [R]; error results are rethrown as exceptions.
 */
internal suspend inline fun <reified R> processResult(networkResult: NetworkResult): R {
    log(NetworkResult::class.java, LogLevel.Debug) { "Process Result: $networkResult" }
    // Decoding runs on the Default dispatcher instead of the caller's thread.
    return withContext(Dispatchers.Default) {
        log(CoroutineScope::class.java, LogLevel.Debug) {
            "Type: ${R::class} , network Result: $networkResult "
        }
        when (networkResult) {
            is NetworkResult.Success -> {
                // An empty body becomes "{}", so Gson parses an empty object rather than empty
                // input.
                val data = networkResult.data.ifEmpty { "{}" }
                // The reified TypeToken keeps generic arguments such as
                // PaginationResponse<LeaderBoardEntry> that a plain class reference would lose.
                gson.fromJson<R>(data, object : TypeToken<R>() {}.type)
            }
            is NetworkResult.Error -> {
                // HTTP errors become MelmeTixException with the error body or fallback text, while
                // network and unknown errors rethrow their wrapped exception.
                throw when (networkResult) {
                    is NetworkResult.Error.HttpError -> MelmeTixException(
                        networkResult.errorBody ?: "Some Error has Occurred"
                    )
                    is NetworkResult.Error.NetworkError -> networkResult.exception
                    is NetworkResult.Error.UnknownError -> networkResult.exception
                }
            }
            else -> throw MelmeTixException("Unknown Error has occurred")
        }
    }
}
