/*
 * Forwards a value downstream only if its event string maps to MESSAGE_PINNED or MESSAGE_UNPINNED,
 * and drops all other messages.
 */
package com.melmetix.engagementsdk.chat

import com.melmetix.common.model.PubnubChatEventType
import com.melmetix.common.model.toPubnubChatEventType
import com.melmetix.realtime.RealTimeClientMessage
import kotlinx.coroutines.flow.FlowCollector

// Event MESSAGE_PINNED MESSAGE_UNPINNED
internal class PinEventFilterCollector<T> (
    private val downstream: FlowCollector<T>,
) : FlowCollector<T> {

    override suspend fun emit(value: T){
        (value as RealTimeClientMessage).event.toPubnubChatEventType().let {
            // A null mapping fails both comparisons, so event strings with no known type are
            // dropped here as well.
            if (it == PubnubChatEventType.MESSAGE_PINNED ||it == PubnubChatEventType.MESSAGE_UNPINNED)
                downstream.emit(value)
        }
    }
}
