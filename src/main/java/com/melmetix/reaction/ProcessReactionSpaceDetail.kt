/*
 * Logs the network result, then reads a success body as one ReactionSpace with the shared Gson
 * instance, or throws an exception built from an error result.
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

/**
 * Parses the result of the reaction space detail request into a reaction space, or throws its error
 */
suspend fun CoroutineScope.processReactionSpaceDetail(networkResult: NetworkResult): ReactionSpace {
    log(CoroutineScope::class.java, LogLevel.Debug) {
        "Type: ${ReactionSpace::class} , network Result: $networkResult "
    }
    return when (networkResult) {
        is NetworkResult.Success -> {
            // Gson returns null for an empty string, so "{}" is used instead to get a
            // ReactionSpace with default fields.
            val result = if (networkResult.data.isEmpty()) {
                "{}"
            } else {
                networkResult.data
            }
            gson.fromJson<ReactionSpace>(
                result,
                object : TypeToken<ReactionSpace>() {}.type
            )
        }
        is NetworkResult.Error -> {
            // HTTP errors are wrapped in a MelmeTixException carrying the error body, with a fixed
            // fallback message when it is null; network and unknown errors rethrow their stored
            // exception.
            val exception: Exception = when (networkResult) {
                is NetworkResult.Error.HttpError -> MelmeTixException(networkResult.errorBody ?: "Some Error has Occurred")
                is NetworkResult.Error.NetworkError -> networkResult.exception
                is NetworkResult.Error.UnknownError -> networkResult.exception
            }
            throw exception
        }
        else -> throw MelmeTixException("Unknown Error has occurred")
    }
}
