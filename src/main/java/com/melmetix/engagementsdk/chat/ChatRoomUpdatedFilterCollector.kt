/*
 * Passes a value downstream only when its event string maps to CHATROOM_UPDATED. Every other
 * message is dropped without error.
 */
package com.melmetix.engagementsdk.chat

import com.melmetix.common.model.PubnubChatEventType
import com.melmetix.common.model.toPubnubChatEventType
import com.melmetix.realtime.RealTimeClientMessage
import kotlinx.coroutines.flow.FlowCollector

// Event CHATROOM_UPDATED
internal class ChatRoomUpdatedFilterCollector<T>(
    private val downstream: FlowCollector<T>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast assumes upstream values are RealTimeClientMessage; any other value throws
        // ClassCastException.
        if ((value as RealTimeClientMessage).event.toPubnubChatEventType() == PubnubChatEventType.CHATROOM_UPDATED) {
            downstream.emit(value)
        }
    }
}
