/*
 * Turns the NetworkResult of a comment board ban request into CommentBoardBanDetails. The caller
 * sends the request and passes the result in. The result is logged, then on the IO dispatcher a
 * successful body is decoded with gson, or an exception chosen by the error kind is thrown.
 */
package com.melmetix.comment

import com.google.gson.reflect.TypeToken
import com.melmetix.comment.models.CommentBoardBanDetails
import com.melmetix.network.NetworkResult
import com.melmetix.serialization.gson
import com.melmetix.utils.MelmeTixException
import com.melmetix.utils.LogLevel
import com.melmetix.utils.log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Private helper that writes the same debug line the delete functions log inline.
 */
private fun logProcessResult(result: NetworkResult) {
    log(NetworkResult::class.java, LogLevel.Debug) { "Process Result: $result" }
}

suspend fun processCommentBoardBanResult(result: NetworkResult): CommentBoardBanDetails {
    logProcessResult(result)
    return withContext(Dispatchers.IO) {
        log(CoroutineScope::class.java, LogLevel.Debug) {
            "Type: ${CommentBoardBanDetails::class} , network Result: $result "
        }
        // The empty-body substitution means gson builds an object instead of returning null for an
        // empty string. An HttpError with no error body throws with a fixed message.
        when (result) {
            // An empty body is parsed as an empty JSON object
            is NetworkResult.Success -> gson.fromJson(
                result.data.ifEmpty {
                    "{}"
                }, object : TypeToken<CommentBoardBanDetails>() {}.type
            )

            is NetworkResult.Error -> throw when (result) {
                is NetworkResult.Error.HttpError ->
                    MelmeTixException(
                        result.errorBody
                            ?: "Some Error has Occurred"
                    )

                is NetworkResult.Error.NetworkError -> result.exception

                is NetworkResult.Error.UnknownError -> result.exception
            }

            else -> throw MelmeTixException("Unknown Error has occurred")
        }
    }
}
