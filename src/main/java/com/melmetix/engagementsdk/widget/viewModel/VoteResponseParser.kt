/*
 * Converts a vote request's NetworkResult into a VoteResponse, and throws instead of returning on
 * any failure. Success bodies go through the shared Gson instance. Results outside Success and
 * Error raise a generic MelmeTixException.
 */
package com.melmetix.engagementsdk.widget.viewModel

import com.google.gson.reflect.TypeToken
import com.melmetix.engagementsdk.core.data.models.VoteResponse
import com.melmetix.network.NetworkResult
import com.melmetix.serialization.gson
import com.melmetix.utils.MelmeTixException
import com.melmetix.utils.LogLevel
import com.melmetix.utils.log
import kotlinx.coroutines.CoroutineScope

internal class VoteResponseParser(private val networkResult: NetworkResult) {
    fun parse(): VoteResponse {
        log(CoroutineScope::class.java, LogLevel.Debug) {
            "Type: ${VoteResponse::class} , network Result: $networkResult "
        }
        // Failures are thrown, not returned: HTTP errors become MelmeTixException with the error
        // body or a generic message, and network or unknown errors rethrow their exception.
        return when (networkResult) {
            is NetworkResult.Success -> {
                var response = networkResult.data
                // Gson gives null for an empty string, so an empty success body becomes "{}". That
                // yields a VoteResponse with default field values rather than null.
                if (response.isEmpty()) {
                    response = "{}"
                }
                // The TypeToken subclass tells Gson the target type. The body's shape is not
                // checked first, so invalid JSON fails inside Gson.
                gson.fromJson<VoteResponse>(response, object : TypeToken<VoteResponse>() {}.type)
            }
            is NetworkResult.Error -> throw when (networkResult) {
                is NetworkResult.Error.HttpError -> MelmeTixException(
                    networkResult.errorBody ?: "Some Error has Occurred"
                )
                is NetworkResult.Error.NetworkError -> networkResult.exception
                is NetworkResult.Error.UnknownError -> networkResult.exception
            }
            else -> throw MelmeTixException("Unknown Error has occurred")
        }
    }
}
