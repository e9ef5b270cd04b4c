/*
 * Parses a network result into a page of profile id strings. A success body goes through Gson with
 * a TypeToken that keeps String as the element type. HTTP, network and unknown errors, plus any
 * other result type, are thrown, so nothing but a decoded page is returned.
 */
package com.melmetix.common.clients

import com.google.gson.reflect.TypeToken
import com.melmetix.network.NetworkResult
import com.melmetix.serialization.gson
import com.melmetix.utils.MelmeTixException
import com.melmetix.utils.LogLevel
import com.melmetix.utils.PaginationResponse
import com.melmetix.utils.log
import kotlinx.coroutines.CoroutineScope

internal class ProfileBlockIdsResultParser(private val networkResult: NetworkResult) {
    operator fun invoke(): PaginationResponse<String> {
        // Logged at Debug before the branch, so error results are recorded too.
        log(CoroutineScope::class.java, LogLevel.Debug, ProfileBlockIdsTypeLog(networkResult))
        return when (val result = networkResult) {
            is NetworkResult.Success -> {
                (if (result.data.isEmpty()) "{}" else result.data).run {
                    // The anonymous TypeToken subclass carries the full generic type past erasure.
                    gson.fromJson<PaginationResponse<String>>(
                        this,
                        object : TypeToken<PaginationResponse<String>>() {}.type
                    )
                }
            }
            is NetworkResult.Error -> {
                // HttpError becomes MelmeTixException with the body or a generic message. Network
                // and unknown errors rethrow their exception.
                throw when (result) {
                    is NetworkResult.Error.HttpError -> {
                        MelmeTixException(result.errorBody ?: "Some Error has Occurred")
                    }
                    is NetworkResult.Error.NetworkError -> {
                        result.exception
                    }
                    is NetworkResult.Error.UnknownError -> {
                        result.exception
                    }
                }
            }
            else -> {
                // A result of any other subtype is reported with this generic message.
                throw MelmeTixException("Unknown Error has occurred")
            }
        }
    }
}
