/*
 * Logs the network result at debug level, then turns a success body into a page of per-target
 * reaction counts through the shared Gson instance, or throws an exception derived from an error
 * result.
 */
package com.melmetix.reaction

import com.google.gson.reflect.TypeToken
import com.melmetix.engagementsdk.reaction.models.TargetUserReactionCount
import com.melmetix.network.NetworkResult
import com.melmetix.serialization.gson
import com.melmetix.utils.MelmeTixException
import com.melmetix.utils.LogLevel
import com.melmetix.utils.PaginationResponse
import com.melmetix.utils.log
import kotlinx.coroutines.CoroutineScope

/**
 * Parses the result of the reaction counts request into a page of target reaction counts, or throws its error
 */
suspend fun CoroutineScope.processReactionsCounts(networkResult: NetworkResult): PaginationResponse<TargetUserReactionCount> {
    log(CoroutineScope::class.java, LogLevel.Debug) {
        "Type: ${PaginationResponse::class} , network Result: $networkResult "
    }
    return when (networkResult) {
        is NetworkResult.Success -> {
            // An empty body becomes "{}" because Gson yields null for empty input, and the
            // function must return a non-null page.
            val result = if (networkResult.data.isEmpty()) {
                "{}"
            } else {
                networkResult.data
            }
            // The TypeToken subclass keeps the generic argument, so values typed
            // TargetUserReactionCount are built as that class rather than as maps.
            gson.fromJson<PaginationResponse<TargetUserReactionCount>>(
                result,
                object : TypeToken<PaginationResponse<TargetUserReactionCount>>() {}.type
            )
        }
        is NetworkResult.Error -> {
            // HTTP errors become a MelmeTixException holding the error body, or a fixed message
            // when it is null; network and unknown errors rethrow their own exception.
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
