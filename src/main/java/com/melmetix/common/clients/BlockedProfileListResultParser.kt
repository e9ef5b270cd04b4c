/*
 * Turns a finished network result into a page of BlockedInfo entries. A success body is decoded
 * with Gson through a TypeToken that keeps the generic element type. Every error kind and any
 * unexpected result type ends in a throw, so callers see either a parsed page or an exception.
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

internal class BlockedProfileListResultParser(private val networkResult: NetworkResult) {
    operator fun invoke(): PaginationResponse<BlockedInfo> {
        // The type message goes out at Debug before any parsing, so it is logged even when the
        // result turns out to be an error.
        log(CoroutineScope::class.java, LogLevel.Debug, BlockedProfileListTypeLog(networkResult))
        return when (val result = networkResult) {
            is NetworkResult.Success -> {
                (if (result.data.isEmpty()) "{}" else result.data).run {
                    // The anonymous TypeToken subclass keeps BlockedInfo as the element type; a
                    // plain class literal would lose it to erasure.
                    gson.fromJson<PaginationResponse<BlockedInfo>>(
                        this,
                        object : TypeToken<PaginationResponse<BlockedInfo>>() {}.type
                    )
                }
            }
            is NetworkResult.Error -> {
                // HttpError becomes MelmeTixException with the body, or a generic message when it
                // is null. Other errors rethrow their cause.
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
                // Any other NetworkResult subtype also becomes a generic MelmeTixException.
                throw MelmeTixException("Unknown Error has occurred")
            }
        }
    }
}
