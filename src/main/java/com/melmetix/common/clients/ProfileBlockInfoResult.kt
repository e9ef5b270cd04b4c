/*
 * Turns a NetworkResult into a PaginationResponse of BlockedInfo, or throws. It logs the incoming
 * result at debug level, decodes a successful body with the shared gson instance, and maps each
 * error kind to a Throwable, so callers get parsed data or an exception, never the NetworkResult
 * itself.
 */
package com.melmetix.common.clients

import com.google.gson.reflect.TypeToken
import com.melmetix.common.model.BlockedInfo
import com.melmetix.network.NetworkResult
import com.melmetix.serialization.gson
import com.melmetix.utils.MelmeTixException
import com.melmetix.utils.LogLevel
import com.melmetix.utils.PaginationResponse
import com.melmetix.utils.log
import kotlinx.coroutines.CoroutineScope

@PublishedApi
internal fun processProfileBlockInfoResult(
    networkResult: NetworkResult
): PaginationResponse<BlockedInfo> {
    log(CoroutineScope::class.java, LogLevel.Debug) {
        "Type: ${PaginationResponse::class} , network Result: $networkResult "
    }
    return when (networkResult) {
        is NetworkResult.Success -> {
            // An empty body is parsed as an empty JSON object
            val dataStr = networkResult.data.ifEmpty { "{}" }
            // The anonymous TypeToken subclass keeps the generic argument, so Gson builds
            // BlockedInfo items instead of generic maps.
            gson.fromJson(
                dataStr,
                object : TypeToken<PaginationResponse<BlockedInfo>>() {}.type
            )
        }
        is NetworkResult.Error -> {
            // HTTP errors become a MelmeTixException carrying the error body. Network and unknown
            // errors rethrow their own exception unchanged.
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
            // Reached for any NetworkResult that is neither Success nor Error.
            throw MelmeTixException("Unknown Error has occurred")
        }
    }
}
