/*
 * Sends a chat room request with the profile's access token. It uses POST to the configured create
 * URL or PUT to a URL built from the room id. It then logs the raw result and hands it to
 * processChatRoomResult, which parses it or throws.
 */
package com.melmetix.engagementsdk.chat

import com.melmetix.common.model.SdkConfiguration
import com.melmetix.engagementsdk.MelmeTixProfile
import com.melmetix.engagementsdk.chat.data.remote.ChatRoom
import com.melmetix.engagementsdk.chat.data.remote.ChatRoomTokenGate
import com.melmetix.network.NetworkResult
import com.melmetix.serialization.toJsonString
import com.melmetix.utils.LogLevel
import com.melmetix.utils.log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Creates a new chat room when no id is given, otherwise updates the existing one.
internal suspend fun InternalMelmeTixChatClient.updateOrCreateChatRoom(
    profileAndConfig: Pair<MelmeTixProfile, SdkConfiguration>,
    chatRoomId: String?,
    title: String,
    visibility: Visibility,
    tokenGates: List<ChatRoomTokenGate>
): ChatRoom {
    // A null id and an empty id both take the create branch, so "" posts a new room instead of
    // updating one.
    val response =
        if (chatRoomId.isNullOrEmpty()) {
            networkApiClient.post(
                profileAndConfig.second.createChatRoomUrl,
                ChatRoomRequest(title, visibility, tokenGates).toJsonString(),
                profileAndConfig.first.accessToken
            )
        } else {
            networkApiClient.put(
                profileAndConfig.second.getChatRoomUrlFromTemplate(chatRoomId),
                ChatRoomRequest(title, visibility, tokenGates).toJsonString(),
                profileAndConfig.first.accessToken
            )
        }

    log(NetworkResult::class.java, LogLevel.Debug, CreateUpdateChatRoomProcessResultLog(response))
    // Parsing runs on the Default dispatcher, and any exception thrown for an error result
    // propagates out of this suspend call.
    return withContext(Dispatchers.Default) {
        processChatRoomResult(response)
    }
}
