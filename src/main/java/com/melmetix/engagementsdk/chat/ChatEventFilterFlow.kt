/*
 * Wraps a realtime message flow so that each collection passes its values through a new
 * ChatEventFilterCollector, keeping only the four chat event types.
 */
package com.melmetix.engagementsdk.chat

import com.melmetix.realtime.RealTimeClientMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ChatEventFilterFlow(private val flow: Flow<RealTimeClientMessage>) : Flow<RealTimeClientMessage> {
    override suspend fun collect(collector: FlowCollector<RealTimeClientMessage>) {
        flow.collect(ChatEventFilterCollector(collector))
    }
}
