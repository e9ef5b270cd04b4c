/*
 * Forwards each emitted chat room downstream as its id, or as null when the room itself is null.
 */
package com.melmetix.engagementsdk.chat

import com.melmetix.engagementsdk.chat.data.remote.ChatRoom
import kotlinx.coroutines.flow.FlowCollector

internal class ChatRoomIdCollector(private val downstream: FlowCollector<String?>) :
    FlowCollector<ChatRoom?> {
    override suspend fun emit(value: ChatRoom?) {
        downstream.emit(value?.id)
    }
}
