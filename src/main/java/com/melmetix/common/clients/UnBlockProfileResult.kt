/*
 * Converts a NetworkResult into a MelmeTixEmptyResponse, or throws. It logs the result at debug
 * level, decodes a successful body with the shared gson instance, and turns every error into a
 * thrown Throwable, so a normal return happens only for Success.
 */
package com.melmetix.common.clients

import com.google.gson.reflect.TypeToken
import com.melmetix.engagementsdk.publicapis.MelmeTixEmptyResponse
import com.melmetix.network.NetworkResult
import com.melmetix.serialization.gson
import com.melmetix.utils.MelmeTixException
import com.melmetix.utils.LogLevel
import com.melmetix.utils.log
import kotlinx.coroutines.CoroutineScope

@PublishedApi
internal fun processUnBlockProfileResult(
    networkResult: NetworkResult
): MelmeTixEmptyResponse {
    log(CoroutineScope::class.java, LogLevel.Debug) {
        "Type: ${MelmeTixEmptyResponse::class} , network Result: $networkResult "
    }
    return when (networkResult) {
        is NetworkResult.Success -> {
            // An empty body is parsed as an empty JSON object
            val dataStr = networkResult.data.ifEmpty { "{}" }
            gson.fromJson(
                dataStr,
                object : TypeToken<MelmeTixEmptyResponse>() {}.type
            )
        }
        is NetworkResult.Error -> {
            // The inner when has no else because the compiler requires it to cover every Error
            // subtype; only HttpError gets a new MelmeTixException, with a generic message when
            // errorBody is null.
            throw when (networkResult) {
                is NetworkResult.Error.HttpError -> {
                    MelmeTixException(networkResult.errorBody ?: "Some Error has Occurred")
                }
                is NetworkResult.Error.NetworkError -> {
                    networkResult.exception
                }
                is NetworkResult.Error.UnknownError -> {
                    networkResult.exception
                }
            }
        }
        else -> {
            throw MelmeTixException("Unknown Error has occurred")
        }
    }
}
