/*
 * Chains the client's messages through the CHATROOM_UPDATED filter and then the ChatRoom mapping
 * into ChatRoomUpdatesHandler for this session.
 */
package com.melmetix.engagementsdk.chat

import com.melmetix.realtime.RealTimeMessagingClient

internal class ChatRoomUpdatesSubscription(
    private val client: RealTimeMessagingClient,
    private val session: ChatSession,
) {

    /**
     * Suspends until the upstream flow completes or fails.
     */
    suspend fun collectMessages() {
        client.messageClientFlow
            .let { ChatRoomUpdatedFilterFlow(it) }
            .let { ChatRoomMapFlow(it) }
            .collect(ChatRoomUpdatesHandler(session))
    }
}
