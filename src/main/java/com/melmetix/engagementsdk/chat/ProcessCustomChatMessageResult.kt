/*
 * Turns a network result into a chat message: a success body is parsed from JSON with the shared
 * Gson instance, and every error variant is thrown as an exception instead of being returned.
 */
package com.melmetix.engagementsdk.chat

import com.google.gson.reflect.TypeToken
import com.melmetix.engagementsdk.publicapis.MelmeTixChatMessage
import com.melmetix.network.NetworkResult
import com.melmetix.serialization.gson
import com.melmetix.utils.MelmeTixException
import com.melmetix.utils.LogLevel
import com.melmetix.utils.log
import kotlinx.coroutines.CoroutineScope

internal suspend fun processCustomChatMessageResult(
    networkResult: NetworkResult
): MelmeTixChatMessage {
    log(CoroutineScope::class.java, LogLevel.Debug) {
        "Type: ${MelmeTixChatMessage::class} , network Result: $networkResult "
    }
    return when (networkResult) {
        is NetworkResult.Success -> {
            // An empty body becomes "{}", so Gson yields an object with default fields instead of
            // null.
            val responseJsonString = networkResult.data.ifEmpty { "{}" }
            val responseObject = gson.fromJson<MelmeTixChatMessage>(
                responseJsonString,
                object : TypeToken<MelmeTixChatMessage>() {}.type
            )
            responseObject
        }
        is NetworkResult.Error -> {
            val error = when (networkResult) {
                is NetworkResult.Error.HttpError -> {
                    // An HTTP error is turned into a MelmeTixException whose message is the error
                    // body, or a fixed text when the body is null.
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
            throw error
        }
        else -> {
            // Reached by any NetworkResult that is neither Success nor Error.
            throw MelmeTixException("Unknown Error has occurred")
        }
    }
}
