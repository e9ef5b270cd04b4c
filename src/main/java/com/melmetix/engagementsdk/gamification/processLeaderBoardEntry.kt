/*
 * Turns a network result into a LeaderBoardEntry, parsing successful JSON bodies with the shared
 * Gson instance and throwing on every failure, so callers get an entry or an exception, never an
 * error value.
 */
package com.melmetix.engagementsdk.gamification

import com.google.gson.reflect.TypeToken
import com.melmetix.engagementsdk.core.data.models.LeaderBoardEntry
import com.melmetix.network.NetworkResult
import com.melmetix.serialization.gson
import com.melmetix.utils.MelmeTixException
import com.melmetix.utils.LogLevel
import com.melmetix.utils.log
import kotlinx.coroutines.CoroutineScope

internal fun processLeaderBoardEntry(networkResult: NetworkResult): LeaderBoardEntry {
    log(CoroutineScope::class.java, LogLevel.Debug) { "Type: ${LeaderBoardEntry::class} , network Result: $networkResult " }
    return when (networkResult) {
        is NetworkResult.Success -> {
            // An empty body becomes an empty JSON object, so Gson still builds an entry with no
            // fields read from the response.
            val responseConverted = networkResult.data.ifEmpty { "{}" }
            gson.fromJson<LeaderBoardEntry>(
                responseConverted,
                object : TypeToken<LeaderBoardEntry>() {}.type
            )
        }
        is NetworkResult.Error -> {
            val error = when (networkResult) {
                is NetworkResult.Error.HttpError -> {
                    // HTTP errors are wrapped in MelmeTixException, and a missing error body falls
                    // back to a generic message.
                    MelmeTixException(networkResult.errorBody ?: "Some Error has Occurred")
                }
                is NetworkResult.Error.NetworkError ->
                    networkResult.exception
                is NetworkResult.Error.UnknownError ->
                    networkResult.exception
            }
            throw error
        }
        else -> {
            throw MelmeTixException("Unknown Error has occurred")
        }
    }
}
