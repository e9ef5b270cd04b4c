/*
 * Decodes a successful NetworkResult into a MelmeTixProfile, throwing for any other result. The
 * debug log comes first, then Success bodies go through the shared gson instance, HTTP errors
 * become a MelmeTixException, and network or unknown errors rethrow their stored exception.
 */
package com.melmetix.common.clients

import com.google.gson.reflect.TypeToken
import com.melmetix.engagementsdk.MelmeTixProfile
import com.melmetix.network.NetworkResult
import com.melmetix.serialization.gson
import com.melmetix.utils.MelmeTixException
import com.melmetix.utils.LogLevel
import com.melmetix.utils.log
import kotlinx.coroutines.CoroutineScope

@PublishedApi
internal fun processUpdateChatNicknameResult(
    networkResult: NetworkResult
): MelmeTixProfile {
    // The log entry is attributed to CoroutineScope's class, not to this function.
    log(CoroutineScope::class.java, LogLevel.Debug) {
        "Type: ${MelmeTixProfile::class} , network Result: $networkResult "
    }
    return when (networkResult) {
        is NetworkResult.Success -> {
            // An empty body is parsed as an empty JSON object
            val dataStr = networkResult.data.ifEmpty { "{}" }
            gson.fromJson(
                dataStr,
                object : TypeToken<MelmeTixProfile>() {}.type
            )
        }
        is NetworkResult.Error -> {
            // Throwing the result of the when means that every Error branch leaves this function
            // by throwing, never by returning.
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
