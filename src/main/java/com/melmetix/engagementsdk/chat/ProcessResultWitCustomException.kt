/*
 * Turns a network result into a MelmeTixEmptyResponse or throws. It logs the result at debug level
 * and then parses a successful body with Gson. It throws for every error kind and for any other
 * result type, so callers get a value only on success.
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

internal suspend fun CoroutineScope.processResultWitCustomException(
    networkResult: NetworkResult
): MelmeTixEmptyResponse {
    log(LogLevel.Debug, UnPinMessageResultTypeLog(networkResult))
    return when (networkResult) {
        is NetworkResult.Success -> {
            // An empty body is replaced by "{}" so that Gson parses an empty object instead of a
            // blank string.
            gson.fromJson(
                networkResult.data.ifEmpty { "{}" },
                object : TypeToken<MelmeTixEmptyResponse>() {}.type
            )
        }

        is NetworkResult.Error -> {
            // HTTP errors become a MelmeTixException holding the error body, or fallback text when
            // it is null. Network and unknown errors rethrow their own exception.
            val exception = when (networkResult) {
                is NetworkResult.Error.HttpError ->
                    MelmeTixException(
                        networkResult.errorBody ?: "Some Error has Occurred"
                    )

                is NetworkResult.Error.NetworkError -> networkResult.exception
                is NetworkResult.Error.UnknownError -> networkResult.exception
            }
            throw exception
        }

        else -> {
            // Reached by any NetworkResult that is neither Success nor Error.
            throw MelmeTixException("Unknown Error has occurred")
        }
    }
}
