package com.melmetix.engagementsdk

import com.melmetix.realtime.RealTimeClientMessage
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wrapper for collector which passes on only messages of the given channels
 */
internal class ChannelFilterCollector<T>(
    private val collector: FlowCollector<T>,
    private val channels: List<String>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Every value is cast to RealTimeClientMessage, so T must be that type or emit throws
        // ClassCastException.
        if (channels.contains((value as RealTimeClientMessage).channel)) {
            collector.emit(value)
        }
    }
}
