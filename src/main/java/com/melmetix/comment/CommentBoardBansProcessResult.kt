/*
 * Turns a NetworkResult from a ban listing request into a PaginationResponse of
 * CommentBoardBanDetails. It logs the result, switches to the Default dispatcher, parses a success
 * body with Gson and throws on any error. The caller performs the request and hands the result in.
 */
package com.melmetix.comment

import com.google.gson.reflect.TypeToken
import com.melmetix.comment.models.CommentBoardBanDetails
import com.melmetix.network.NetworkResult
import com.melmetix.serialization.gson
import com.melmetix.utils.MelmeTixException
import com.melmetix.utils.LogLevel
import com.melmetix.utils.PaginationResponse
import com.melmetix.utils.log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun commentBoardBansProcessResult(networkResult: NetworkResult): PaginationResponse<CommentBoardBanDetails> {
    // CommentBoardBansProcessResultLog defers building the message string until log invokes it.
    log(NetworkResult::class.java, LogLevel.Debug, CommentBoardBansProcessResultLog(networkResult))
    return withContext(Dispatchers.Default) {
        log(CoroutineScope::class.java, LogLevel.Debug) {
            "Type: ${PaginationResponse::class} , network Result: $networkResult "
        }
        // An HttpError becomes a MelmeTixException carrying the error body, or a generic message
        // when the body is null; network and unknown errors rethrow the exception they wrap.
        when (networkResult) {
            is NetworkResult.Success -> {
                // an empty body is parsed as an empty JSON object
                val data = if (networkResult.data.isEmpty()) "{}" else networkResult.data
                // The anonymous TypeToken keeps the generic argument, so list items parse as
                // CommentBoardBanDetails rather than generic maps.
                gson.fromJson<PaginationResponse<CommentBoardBanDetails>>(
                    data,
                    object : TypeToken<PaginationResponse<CommentBoardBanDetails>>() {}.type
                )
            }
            is NetworkResult.Error -> throw when (networkResult) {
                is NetworkResult.Error.HttpError ->
                    MelmeTixException(networkResult.errorBody ?: "Some Error has Occurred")
                is NetworkResult.Error.NetworkError -> networkResult.exception
                is NetworkResult.Error.UnknownError -> networkResult.exception
            }
            else -> throw MelmeTixException("Unknown Error has occurred")
        }
    }
}
