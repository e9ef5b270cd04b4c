/*
 * Fetches one chat room by id and returns it or throws. It builds the URL from the configuration
 * template, sends a GET through the client's network API, and then decodes the body into a
 * ChatRoom on the default dispatcher. Failures are thrown as exceptions instead of being returned
 * as a value, so callers must catch them.
 */
package com.melmetix.engagementsdk.chat

import com.google.gson.reflect.TypeToken
import com.melmetix.common.model.SdkConfiguration
import com.melmetix.engagementsdk.MelmeTixProfile
import com.melmetix.engagementsdk.chat.data.remote.ChatRoom
import com.melmetix.network.NetworkResult
import com.melmetix.serialization.gson
import com.melmetix.utils.MelmeTixException
import com.melmetix.utils.LogLevel
import com.melmetix.utils.log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun fetchChatRoom(
    client: InternalMelmeTixChatClient,
    id: String,
    pair: Pair<MelmeTixProfile, SdkConfiguration>,
): ChatRoom {
    // An empty id is rejected before any network call is made.
    if (id.isEmpty()) {
        throw MelmeTixException("ChatRoom Id cannot be Empty")
    }
    // Only the configuration half of the pair is used here; the profile is not read.
    val networkResult =
        client.networkApiClient.get(pair.second.getChatRoomUrlFromTemplate(id))
    log(NetworkResult::class.java, LogLevel.Debug) { "Process Result: $networkResult" }
    // Decoding runs on Dispatchers.Default, keeping JSON work off the caller's dispatcher.
    return withContext(Dispatchers.Default) {
        log(CoroutineScope::class.java, LogLevel.Debug) {
            "Type: ${ChatRoom::class} , network Result: $networkResult "
        }
        when (networkResult) {
            is NetworkResult.Success -> {
                // An empty body is replaced with "{}" because Gson returns null for an empty
                // string, so a ChatRoom with default fields comes back instead.
                gson.fromJson<ChatRoom>(
                    networkResult.data.ifEmpty { "{}" },
                    object : TypeToken<ChatRoom>() {}.type
                )
            }
            is NetworkResult.Error -> {
                // Unknown and network errors rethrow their own exception. HTTP errors become a
                // MelmeTixException carrying the error body.
                when (networkResult) {
                    is NetworkResult.Error.UnknownError -> throw networkResult.exception
                    is NetworkResult.Error.HttpError ->
                        throw MelmeTixException(networkResult.errorBody ?: "Some Error has Occurred")
                    is NetworkResult.Error.NetworkError -> throw networkResult.exception
                }
            }
            else -> throw MelmeTixException("Unknown Error has occurred")
        }
    }
}
