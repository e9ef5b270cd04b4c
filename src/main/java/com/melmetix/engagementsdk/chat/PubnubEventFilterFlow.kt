/*
 * Wraps a realtime message flow so that each collector sees only the event types that
 * PubnubEventFilterCollector lets through. The filter is applied again for each collect.
 */
package com.melmetix.engagementsdk.chat

import com.melmetix.realtime.RealTimeClientMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PubnubEventFilterFlow(
    private val upstream: Flow<RealTimeClientMessage>
) : Flow<RealTimeClientMessage> {
    override suspend fun collect(collector: FlowCollector<RealTimeClientMessage>) {
        upstream.collect(PubnubEventFilterCollector(collector))
    }
}
