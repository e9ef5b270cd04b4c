package com.melmetix.engagementsdk.widget.viewModel

import com.melmetix.realtime.RealTimeClientMessage
import com.melmetix.serialization.gson
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the parsed payload of result events for [widgetId], and null for any other message.
 */
internal class WidgetResultCollector(
    private val collector: FlowCollector<Any?>,
    private val widgetId: String
) : FlowCollector<RealTimeClientMessage> {
    /**
     * Exactly one value is emitted per upstream message, so collectors also see null for
     * non-matching messages.
     */
    override suspend fun emit(value: RealTimeClientMessage) {
        val event = value.event
        val payload = value.payload
        collector.emit(
            if (event.contains("results") && payload.C("id").q() == widgetId) {
                gson.fromJson(payload.toString(), Any::class.java)
            } else {
                null
            }
        )
    }
}
