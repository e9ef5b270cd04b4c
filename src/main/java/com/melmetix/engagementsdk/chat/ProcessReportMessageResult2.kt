/*
 * Processes a report-message result in the same way: log the raw result, deserialize a success
 * body through the shared Gson instance, and throw whichever exception an error variant maps to.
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

/**
 * Decodes a report-message response into MelmeTixEmptyResponse. Any error result is thrown instead
 * of returned.
 */
internal suspend fun processReportMessageResult2(
    networkResult: NetworkResult
): MelmeTixEmptyResponse {
    log(CoroutineScope::class.java, LogLevel.Debug) {
        "Type: ${MelmeTixEmptyResponse::class} , network Result: $networkResult "
    }
    return when (networkResult) {
        is NetworkResult.Success -> {
            // Without this substitution an empty body would parse to null instead of an empty
            // object.
            val responseJsonString = networkResult.data.ifEmpty { "{}" }
            val responseObject = gson.fromJson<MelmeTixEmptyResponse>(
                responseJsonString,
                object : TypeToken<MelmeTixEmptyResponse>() {}.type
            )
            responseObject
        }
        is NetworkResult.Error -> {
            val error = when (networkResult) {
                is NetworkResult.Error.HttpError -> {
                    // Builds the exception from the HTTP error body, using a fixed message when
                    // that body is null.
                    MelmeTixException(
                        networkResult.errorBody ?: "Some Error has Occurred"
                    )
                }
                is NetworkResult.Error.NetworkError -> {
                    // Network and unknown errors already hold an exception, which is thrown as it
                    // is.
                    networkResult.exception
                }
                is NetworkResult.Error.UnknownError -> {
                    networkResult.exception
                }
            }
            throw error
        }
        else -> {
            // Thrown for any NetworkResult that matches neither Success nor Error.
            throw MelmeTixException("Unknown Error has occurred")
        }
    }
}
