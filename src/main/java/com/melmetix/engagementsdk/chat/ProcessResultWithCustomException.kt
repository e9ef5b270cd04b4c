/*
 * Turns a network result into an ImageResource or throws. It logs the result at debug level and
 * parses a success body with the shared Gson instance. For errors it throws either a
 * MelmeTixException or the exception the error carries.
 */
package com.melmetix.engagementsdk.chat

import com.google.gson.reflect.TypeToken
import com.melmetix.engagementsdk.chat.data.remote.ImageResource
import com.melmetix.network.NetworkResult
import com.melmetix.serialization.gson
import com.melmetix.utils.MelmeTixException
import com.melmetix.utils.LogLevel
import com.melmetix.utils.log

import kotlinx.coroutines.CoroutineScope

@Throws(Throwable::class)
internal suspend inline fun CoroutineScope.processResultWithCustomException(
    networkResult: NetworkResult
): ImageResource {
    log(CoroutineScope::class.java, LogLevel.Debug, ProcessResultTypeLambda(networkResult))
    return when (val processResult = networkResult) {
        // an empty body is parsed as an empty JSON object
        is NetworkResult.Success -> gson.fromJson<ImageResource>(
            processResult.data.ifEmpty { "{}" },
            object : TypeToken<ImageResource>() {}.type
        )
        is NetworkResult.Error -> throw when (processResult) {
            is NetworkResult.Error.HttpError -> {
                // An HTTP error with no body falls back to a generic message.
                MelmeTixException(
                    processResult.errorBody ?: "Some Error has Occurred"
                )
            }

            is NetworkResult.Error.NetworkError -> {
                // Network and unknown errors rethrow the exception they carry, unchanged.
                processResult.exception
            }

            is NetworkResult.Error.UnknownError -> {
                processResult.exception
            }
        }

        else -> {
            // Any other NetworkResult subtype ends in a generic MelmeTixException.
            throw MelmeTixException("Unknown Error has occurred")
        }
    }
}
