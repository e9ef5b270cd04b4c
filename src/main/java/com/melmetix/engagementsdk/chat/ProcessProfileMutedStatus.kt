/*
 * Turns a network result into a chat profile mute status. A success body is parsed with Gson, and
 * every kind of error is thrown, in the same way the membership fetch handles its results.
 */
package com.melmetix.engagementsdk.chat

import com.google.gson.reflect.TypeToken
import com.melmetix.engagementsdk.publicapis.ChatProfileMuteStatus
import com.melmetix.network.NetworkResult
import com.melmetix.serialization.gson
import com.melmetix.utils.MelmeTixException
import com.melmetix.utils.LogLevel
import com.melmetix.utils.log
import kotlinx.coroutines.CoroutineScope

internal fun CoroutineScope.processProfileMutedStatus(
    networkResult: NetworkResult
): ChatProfileMuteStatus {
    log(LogLevel.Debug) { "Type: ${ChatProfileMuteStatus::class} , network Result: $networkResult " }

    val responseType = object : TypeToken<ChatProfileMuteStatus>() {}.type
    return when (networkResult) {
        is NetworkResult.Success -> {
            // An empty body is replaced by an empty JSON object before parsing.
            gson.fromJson(networkResult.data.ifEmpty { "{}" }, responseType)
        }
        is NetworkResult.Error -> {
            // HTTP errors throw the error body, or a fixed message when it is null; other errors
            // rethrow their own exception.
            throw when (networkResult) {
                is NetworkResult.Error.HttpError -> MelmeTixException(
                    networkResult.errorBody ?: "Some Error has Occurred"
                )
                is NetworkResult.Error.NetworkError -> networkResult.exception
                is NetworkResult.Error.UnknownError -> networkResult.exception
            }
        }
        else -> {
            // Reached for any result that is neither Success nor Error.
            throw MelmeTixException("Unknown Error has occurred")
        }
    }
}
