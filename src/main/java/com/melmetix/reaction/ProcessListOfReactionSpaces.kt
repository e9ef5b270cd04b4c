/*
 * Logs the network result at debug level, then either reads a success body as JSON with the shared
 * Gson instance or turns an error result into an exception and throws it, so callers receive only
 * a parsed page.
 */
package com.melmetix.reaction

import com.google.gson.reflect.TypeToken
import com.melmetix.engagementsdk.reaction.models.ReactionSpace
import com.melmetix.network.NetworkResult
import com.melmetix.serialization.gson
import com.melmetix.utils.MelmeTixException
import com.melmetix.utils.LogLevel
import com.melmetix.utils.PaginationResponse
import com.melmetix.utils.log
import kotlinx.coroutines.CoroutineScope

/**
 * Parses the result of the reaction spaces request into a page of reaction spaces, or throws its error
 */
suspend fun CoroutineScope.processListOfReactionSpaces(networkResult: NetworkResult): PaginationResponse<ReactionSpace> {
    log(CoroutineScope::class.java, LogLevel.Debug) {
        "Type: ${PaginationResponse::class} , network Result: $networkResult "
    }
    return when (networkResult) {
        is NetworkResult.Success -> {
            // Gson returns null for an empty string, so an empty body is replaced by "{}" to get a
            // page object with default fields instead.
            val result = if (networkResult.data.isEmpty()) {
                "{}"
            } else {
                networkResult.data
            }
            // The anonymous TypeToken subclass keeps the generic argument at runtime, so values
            // typed ReactionSpace are built as that class and not as maps.
            gson.fromJson<PaginationResponse<ReactionSpace>>(
                result,
                object : TypeToken<PaginationResponse<ReactionSpace>>() {}.type
            )
        }
        is NetworkResult.Error -> {
            // HTTP errors become a MelmeTixException with the error body, or a fixed message when
            // the body is null; network and unknown errors rethrow their own exception.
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
