/*
 * Converts a network result into a LeaderBoardResource: a success body is parsed as JSON through
 * the shared Gson instance and any failure is thrown rather than returned, so callers handle
 * errors with try/catch.
 */
package com.melmetix.engagementsdk.gamification

import com.google.gson.reflect.TypeToken
import com.melmetix.engagementsdk.core.data.models.LeaderBoardResource
import com.melmetix.network.NetworkResult
import com.melmetix.serialization.gson
import com.melmetix.utils.MelmeTixException
import com.melmetix.utils.LogLevel
import com.melmetix.utils.log
import kotlinx.coroutines.CoroutineScope

internal fun processLeaderBoardResource(networkResult: NetworkResult): LeaderBoardResource {
    // Logs the result type and the whole network result at debug level before any parsing.
    log(CoroutineScope::class.java, LogLevel.Debug) { "Type: ${LeaderBoardResource::class} , network Result: $networkResult " }
    return when (networkResult) {
        is NetworkResult.Success -> {
            // Empty text is read as "{}" so an empty success body still yields a resource object.
            val responseConverted = networkResult.data.ifEmpty { "{}" }
            gson.fromJson<LeaderBoardResource>(
                responseConverted,
                object : TypeToken<LeaderBoardResource>() {}.type
            )
        }
        is NetworkResult.Error -> {
            // Network and unknown errors rethrow their own exception unchanged; only HTTP errors
            // are wrapped in MelmeTixException.
            val error = when (networkResult) {
                is NetworkResult.Error.HttpError -> {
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
            // Result kinds other than success and error are reported as a generic
            // MelmeTixException.
            throw MelmeTixException("Unknown Error has occurred")
        }
    }
}
