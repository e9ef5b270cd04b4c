/*
 * Turns the result of a profile leaderboard views request into a PaginationResponse of
 * LeaderBoardEntry. A success body is parsed with Gson through a TypeToken so that the generic
 * entry type is kept. Any error result is thrown rather than returned, so callers only ever get
 * parsed data.
 */
package com.melmetix.engagementsdk.gamification

import com.melmetix.engagementsdk.core.data.models.LeaderBoardEntry
import com.melmetix.network.NetworkResult
import com.melmetix.serialization.gson
import com.melmetix.utils.MelmeTixException
import com.melmetix.utils.LogLevel
import com.melmetix.utils.PaginationResponse
import com.melmetix.utils.log
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope

internal suspend fun processProfileLeaderboardViewsResult(networkResult: NetworkResult):
    PaginationResponse<LeaderBoardEntry> {
    log(CoroutineScope::class.java, LogLevel.Debug) {
        "Type: ${PaginationResponse::class} , network Result: $networkResult "
    }
    return when (networkResult) {
        is NetworkResult.Success -> {
            // An empty body becomes "{}", which yields a PaginationResponse built from an empty
            // JSON object instead of nothing.
            val data = if (networkResult.data.isEmpty()) "{}" else networkResult.data
            return gson.fromJson(
                data,
                object :
                    TypeToken<PaginationResponse<LeaderBoardEntry>>() {}.type
            )
        }

        is NetworkResult.Error -> {
            // HTTP errors throw MelmeTixException with the error body or a fixed fallback message;
            // network and unknown errors rethrow the exception they carry.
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
