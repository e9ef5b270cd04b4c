package com.melmetix.common.clients

import com.google.gson.reflect.TypeToken
import com.melmetix.common.model.BlockedInfo
import com.melmetix.network.NetworkResult
import com.melmetix.serialization.gson
import com.melmetix.utils.MelmeTixException
import com.melmetix.utils.LogLevel
import com.melmetix.utils.log
import kotlinx.coroutines.CoroutineScope

/**
 * Maps the response to BlockedInfo. Every error kind is thrown, so callers never receive an error
 * value.
 */
internal suspend fun CoroutineScope.processBlockProfileResult(networkResult: NetworkResult) : BlockedInfo {
    log(CoroutineScope::class.java, LogLevel.Debug) { "Type: ${BlockedInfo::class} , network Result: $networkResult " }
    return when (networkResult) {
        is NetworkResult.Success -> {
            // An empty body is parsed as an empty JSON object
            gson.fromJson(
                networkResult.data.ifEmpty { "{}" },
                object : TypeToken<BlockedInfo>() {}.type
            )
        }
        is NetworkResult.Error -> {
            // HTTP errors become MelmeTixException with the error body, or a fixed message if it
            // is null. Other errors rethrow their own exception.
            throw when (networkResult) {
                is NetworkResult.Error.HttpError -> {
                    MelmeTixException(
                        networkResult.errorBody ?: "Some Error has Occurred"
                    )
                }
                is NetworkResult.Error.NetworkError -> {
                    networkResult.exception
                }
                is NetworkResult.Error.UnknownError -> {
                    networkResult.exception
                }
            }
        }
        else -> throw MelmeTixException("Unknown Error has occurred")
    }
}
