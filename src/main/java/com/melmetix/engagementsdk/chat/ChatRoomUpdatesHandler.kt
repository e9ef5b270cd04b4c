package com.melmetix.engagementsdk.chat

import com.melmetix.engagementsdk.chat.data.remote.ChatRoom
import kotlinx.coroutines.flow.FlowCollector

/**
 * An update of the current room replaces it; updates of other rooms are ignored.
 */
internal class ChatRoomUpdatesHandler(private val session: ChatSession) : FlowCollector<ChatRoom> {
    override suspend fun emit(value: ChatRoom) {
        if (value.id == session.currentChatRoomId) {
            session.currentChatRoomFlow.value = value
        }
    }
}
