/*
 * Wraps a RealTimeClientMessage flow so that its collectors receive only pin and unpin messages.
 * PinEventFilterCollector is applied on each collect call.
 */
package com.melmetix.engagementsdk.chat

import com.melmetix.realtime.RealTimeClientMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Event MESSAGE_PINNED MESSAGE_UNPINNED
internal class PinEventFilterFlow(
    private val upstream: Flow<RealTimeClientMessage>,
) : Flow<RealTimeClientMessage> {

    override suspend fun collect(collector: FlowCollector<RealTimeClientMessage>) {
        upstream.collect(PinEventFilterCollector(collector))
    }
}
