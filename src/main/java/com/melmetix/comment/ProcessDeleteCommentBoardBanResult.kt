/*
 * Turns the network result of deleting a comment board ban into a MelmeTixEmptyResponse, or
 * throws. It first logs a debug message built by DeleteCommentBoardBanTypeLog. It then parses a
 * successful body with the shared Gson instance and turns each failure kind into a thrown
 * exception.
 */
package com.melmetix.comment

import com.google.gson.reflect.TypeToken
import com.melmetix.engagementsdk.publicapis.MelmeTixEmptyResponse
import com.melmetix.network.NetworkResult
import com.melmetix.serialization.gson
import com.melmetix.utils.MelmeTixException
import com.melmetix.utils.LogLevel
import com.melmetix.utils.log
import kotlinx.coroutines.CoroutineScope

internal fun processDeleteCommentBoardBanResult(networkResult: NetworkResult): MelmeTixEmptyResponse {
    log(CoroutineScope::class.java, LogLevel.Debug, DeleteCommentBoardBanTypeLog(networkResult))
    return when (networkResult) {
        is NetworkResult.Success -> {
            // An empty body is parsed as "{}", so an empty success still gives a
            // MelmeTixEmptyResponse rather than null.
            gson.fromJson<MelmeTixEmptyResponse>(
                networkResult.data.ifEmpty { "{}" },
                object : TypeToken<MelmeTixEmptyResponse>() {}.type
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
