/*
 * Turns a network result for a comment board into a CommentBoard, or throws. It first logs a debug
 * message built by CommentBoardTypeLog. It then parses a successful body with the shared Gson
 * instance and turns each failure kind into a thrown exception.
 */
package com.melmetix.comment

import com.google.gson.reflect.TypeToken
import com.melmetix.comment.models.CommentBoard
import com.melmetix.network.NetworkResult
import com.melmetix.serialization.gson
import com.melmetix.utils.MelmeTixException
import com.melmetix.utils.LogLevel
import com.melmetix.utils.log
import kotlinx.coroutines.CoroutineScope

internal fun processCommentBoardResult(networkResult: NetworkResult): CommentBoard {
    log(CoroutineScope::class.java, LogLevel.Debug, CommentBoardTypeLog(networkResult))
    return when (networkResult) {
        is NetworkResult.Success -> {
            // An empty body is parsed as "{}", so Gson gives an object with default fields rather
            // than null.
            gson.fromJson<CommentBoard>(
                networkResult.data.ifEmpty { "{}" },
                object : TypeToken<CommentBoard>() {}.type
            )
        }
        is NetworkResult.Error -> {
            // Network and unknown errors rethrow their own exception, while an HTTP error throws
            // MelmeTixException with the error body or a fallback message.
            when (networkResult) {
                is NetworkResult.Error.NetworkError -> throw networkResult.exception
                is NetworkResult.Error.UnknownError -> throw networkResult.exception
                is NetworkResult.Error.HttpError -> throw MelmeTixException(
                    networkResult.errorBody ?: "Some Error has Occurred"
                )
            }
        }
        else -> throw MelmeTixException("Unknown Error has occurred")
    }
}
