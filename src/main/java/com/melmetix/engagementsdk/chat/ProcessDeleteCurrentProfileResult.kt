/*
 * Maps the result of a delete-current-profile request to a MelmeTixEmptyResponse, using the same
 * success parsing and error-to-exception mapping as the other chat result processors. Here the
 * whole body, including the log call, runs on Dispatchers.Default.
 */
package com.melmetix.engagementsdk.chat

import com.google.gson.reflect.TypeToken
import com.melmetix.engagementsdk.publicapis.MelmeTixEmptyResponse
import com.melmetix.network.NetworkResult
import com.melmetix.serialization.gson
import com.melmetix.utils.MelmeTixException
import com.melmetix.utils.LogLevel
import com.melmetix.utils.log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Turns the delete-profile result into a MelmeTixEmptyResponse or throws. It never returns for an
 * error result.
 */
internal suspend fun processDeleteCurrentProfileResult(
    networkResult: NetworkResult
): MelmeTixEmptyResponse = withContext(Dispatchers.Default) {
    log(
        CoroutineScope::class.java,
        LogLevel.Debug
    ) { "Type: ${MelmeTixEmptyResponse::class} , network Result: $networkResult " }

    return@withContext when (networkResult) {
        is NetworkResult.Success -> {
            // The decoded object is returned without inspecting its content. An empty body becomes
            // "{}", so an object is still produced.
            gson.fromJson<MelmeTixEmptyResponse>(
                networkResult.data.ifEmpty { "{}" },
                object : TypeToken<MelmeTixEmptyResponse>() {}.type
            )
        }
        is NetworkResult.Error -> {
            // Unknown and network errors rethrow their stored exception. HTTP errors wrap the
            // error body, or a fixed message when the body is null.
            when (networkResult) {
                is NetworkResult.Error.UnknownError -> throw networkResult.exception
                is NetworkResult.Error.HttpError ->
                    throw MelmeTixException(networkResult.errorBody ?: "Some Error has Occurred")
                is NetworkResult.Error.NetworkError -> throw networkResult.exception
            }
        }
        else -> throw MelmeTixException("Unknown Error has occurred")
    }
}
