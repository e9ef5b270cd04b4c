/*
 * Wraps an upstream flow, held in the field named collector, so that each collection passes on
 * only the messages whose channel is in channels.
 */
package com.melmetix.engagementsdk

import com.melmetix.realtime.RealTimeClientMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Filter out messages of unwanted channels from flows
 */
internal class ChannelFilterFlow(
    private val collector: Flow<RealTimeClientMessage>,
    private val channels: List<String>
) : Flow<RealTimeClientMessage> {
    override suspend fun collect(collector: FlowCollector<RealTimeClientMessage>) {
        this.collector.collect(ChannelFilterCollector(collector, channels))
    }
}
