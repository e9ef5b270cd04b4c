/*
 * Forwards a realtime message to the wrapped collector only when its event maps to chat room
 * added, chat room invite, block profile or unblock profile. Every other event is dropped.
 */
package com.melmetix.engagementsdk.chat

import com.melmetix.common.model.PubnubChatEventType
import com.melmetix.common.model.toPubnubChatEventType
import com.melmetix.realtime.RealTimeClientMessage
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only chat room added, chat room invite, block profile and unblock profile events.
 */
internal class ChatEventFilterCollector<T>(private val collector: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Every value must be a RealTimeClientMessage at runtime, or this cast throws
        // ClassCastException.
        when ((value as RealTimeClientMessage).event.toPubnubChatEventType()) {
            PubnubChatEventType.CHATROOM_ADDED,
            PubnubChatEventType.CHATROOM_INVITE,
            PubnubChatEventType.BLOCK_PROFILE,
            PubnubChatEventType.UNBLOCK_PROFILE -> collector.emit(value)
            else -> Unit
        }
    }
}
