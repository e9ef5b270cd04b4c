/*
 * Filters realtime messages by event type and passes on only reactions added, custom messages and
 * created messages. Every other event type is dropped without notice.
 */
package com.melmetix.engagementsdk.chat

import com.melmetix.common.model.PubnubChatEventType
import com.melmetix.common.model.toPubnubChatEventType
import com.melmetix.realtime.RealTimeClientMessage
import kotlinx.coroutines.flow.FlowCollector

internal class PubnubEventFilterCollector(
    private val downstream: FlowCollector<RealTimeClientMessage>
) : FlowCollector<RealTimeClientMessage> {
    override suspend fun emit(value: RealTimeClientMessage) {
        // The event string is mapped to a PubnubChatEventType first. Only the three listed types
        // reach the downstream collector.
        when (value.event.toPubnubChatEventType()) {
            PubnubChatEventType.ADD_REACTION,
            PubnubChatEventType.CUSTOM_MESSAGE,
            PubnubChatEventType.MESSAGE_CREATED ->
                downstream.emit(value)
            else -> {} // do nothing
        }
    }
}
