/*
 * Converts an already fetched memberships response into a PaginationResponse of
 * ChatRoomMembership, or throws. It logs on the caller's context and then switches to
 * Dispatchers.Default for decoding. Its parsing and error mapping match fetchChatRoom.
 */
package com.melmetix.engagementsdk.chat

import com.google.gson.reflect.TypeToken
import com.melmetix.engagementsdk.chat.data.remote.ChatRoomMembership
import com.melmetix.network.NetworkResult
import com.melmetix.serialization.gson
import com.melmetix.utils.MelmeTixException
import com.melmetix.utils.LogLevel
import com.melmetix.utils.PaginationResponse
import com.melmetix.utils.log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun processChatRoomMembershipsResult(result: NetworkResult): PaginationResponse<ChatRoomMembership> {
    // A Function0 object is passed instead of a lambda, so the message string is built only when
    // the logger invokes it.
    log(NetworkResult::class.java, LogLevel.Debug, ChatRoomMembershipsProcessResultLog(result))
    return withContext(Dispatchers.Default) {
        log(CoroutineScope::class.java, LogLevel.Debug) {
            "Type: ${PaginationResponse::class} , network Result: $result "
        }
        // Success decodes the body. Error subtypes map to thrown exceptions, and any other result
        // type throws a generic MelmeTixException.
        when (result) {
            is NetworkResult.Success -> {
                // The anonymous TypeToken keeps the ChatRoomMembership type argument at runtime,
                // which a plain class literal would lose to erasure. An empty body still parses as
                // "{}".
                gson.fromJson<PaginationResponse<ChatRoomMembership>>(
                    result.data.ifEmpty { "{}" },
                    object : TypeToken<PaginationResponse<ChatRoomMembership>>() {}.type
                )
            }

            is NetworkResult.Error -> {
                // Unknown and network errors rethrow as-is. HTTP errors become a MelmeTixException
                // with the body, or a generic message.
                when (result) {
                    is NetworkResult.Error.UnknownError -> throw result.exception
                    is NetworkResult.Error.HttpError ->
                        throw MelmeTixException(result.errorBody ?: "Some Error has Occurred")

                    is NetworkResult.Error.NetworkError -> throw result.exception
                }
            }
            else -> throw MelmeTixException("Unknown Error has occurred")
        }
    }
}
