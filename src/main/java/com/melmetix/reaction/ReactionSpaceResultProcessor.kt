/*
 * Turns a network call's outcome into a ReactionSpace. A successful body is parsed with the shared
 * Gson instance. Every error variant is rethrown, either as a MelmeTixException carrying the HTTP
 * error body or as the exception the result already holds.
 */
package com.melmetix.reaction

import com.google.gson.reflect.TypeToken
import com.melmetix.engagementsdk.reaction.models.ReactionSpace
import com.melmetix.network.NetworkResult
import com.melmetix.serialization.gson
import com.melmetix.utils.MelmeTixException
import com.melmetix.utils.LogLevel
import com.melmetix.utils.log
import kotlinx.coroutines.CoroutineScope

internal suspend fun processReactionSpaceResult(networkResult: NetworkResult): ReactionSpace {
    log(CoroutineScope::class.java, LogLevel.Debug) { "processResult: $networkResult" }
    return when (networkResult) {
        is NetworkResult.Success -> {
            // An empty body is parsed as an empty JSON object
            gson.fromJson(
                if (networkResult.data.isEmpty()) {
                    "{}"
                } else {
                    networkResult.data
                },
                object : TypeToken<ReactionSpace>() {}.type
            )
        }
        is NetworkResult.Error -> {
            // HTTP errors fall back to a generic message when the server sent no error body.
            // Network and unknown errors rethrow their original exception unchanged.
            when (networkResult) {
                is NetworkResult.Error.HttpError ->
                    throw MelmeTixException(networkResult.errorBody ?: "Some Error has Occurred")
                is NetworkResult.Error.NetworkError ->
                    throw networkResult.exception
                is NetworkResult.Error.UnknownError ->
                    throw networkResult.exception
            }
        }
        else -> throw MelmeTixException("Unknown Error has occurred")
    }
}
