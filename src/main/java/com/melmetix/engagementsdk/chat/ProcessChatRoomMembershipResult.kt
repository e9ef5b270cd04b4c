/*
 * Turns a network result into a ChatRoomMembership. It first logs a lazy debug message, then
 * parses a success body with the shared Gson instance. Every error variant becomes a thrown
 * exception.
 */
package com.melmetix.engagementsdk.chat

import com.google.gson.reflect.TypeToken
import com.melmetix.engagementsdk.chat.data.remote.ChatRoomMembership
import com.melmetix.network.NetworkResult
import com.melmetix.serialization.gson
import com.melmetix.utils.MelmeTixException
import com.melmetix.utils.LogLevel
import com.melmetix.utils.log
import kotlinx.coroutines.CoroutineScope

internal fun processChatRoomMembershipResult(networkResult: NetworkResult): ChatRoomMembership {
    log(CoroutineScope::class.java, LogLevel.Debug, AddProfileProcessResultDetail(networkResult))
    // An empty success body is replaced with "{}", so Gson builds an object rather than returning
    // null for blank input.
    return when (networkResult) {
        is NetworkResult.Success -> gson.fromJson(
            networkResult.data.ifEmpty { "{}" },
            object : TypeToken<ChatRoomMembership>() {}.type
        )

        is NetworkResult.Error -> when (networkResult) {
            is NetworkResult.Error.HttpError -> throw MelmeTixException(networkResult.errorBody ?: "Some Error has Occurred")
            is NetworkResult.Error.NetworkError -> throw  networkResult.exception
            is NetworkResult.Error.UnknownError -> throw  networkResult.exception
        }
        else -> {
            // Reached only by NetworkResult subtypes other than Success and Error.
            throw MelmeTixException("Unknown Error has occurred")
        }
    }
}
