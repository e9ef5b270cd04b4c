/*
 * Turns a network result into a ChatRoom. It logs a lazy debug message, then parses a success body
 * with the shared Gson instance. HTTP errors are wrapped in MelmeTixException, and network or
 * unknown errors rethrow their own exception.
 */
package com.melmetix.engagementsdk.chat

import com.google.gson.reflect.TypeToken
import com.melmetix.engagementsdk.chat.data.remote.ChatRoom
import com.melmetix.network.NetworkResult
import com.melmetix.serialization.gson
import com.melmetix.utils.MelmeTixException
import com.melmetix.utils.LogLevel
import com.melmetix.utils.log
import kotlinx.coroutines.CoroutineScope

internal fun processChatRoomResult(networkResult: NetworkResult): ChatRoom {
    log(CoroutineScope::class.java, LogLevel.Debug, CreateUpdateChatRoomProcessResultDetail(networkResult))
    // An empty success body is replaced with "{}", so Gson builds a ChatRoom rather than returning
    // null.
    return when (networkResult) {
        is NetworkResult.Success -> gson.fromJson(
            networkResult.data.ifEmpty { "{}" },
            object : TypeToken<ChatRoom>() {}.type
        )

        is NetworkResult.Error -> when (networkResult) {
            is NetworkResult.Error.HttpError -> throw MelmeTixException(networkResult.errorBody ?: "Some Error has Occurred")
            is NetworkResult.Error.NetworkError -> throw  networkResult.exception
            is NetworkResult.Error.UnknownError -> throw  networkResult.exception
        }
        else -> {
            // Only subtypes that are neither Success nor Error land here.
            throw MelmeTixException("Unknown Error has occurred")
        }
    }
}
