/*
 * Sits between the upstream message flow and a downstream collector, and forwards exactly one
 * value for every upstream message it receives.
 */
package com.melmetix.engagementsdk.widget.viewModel

import com.melmetix.engagementsdk.widget.model.Resource
import com.melmetix.realtime.RealTimeClientMessage
import com.melmetix.serialization.getGson
import kotlinx.coroutines.flow.FlowCollector

// Emits the parsed results resource for this widget, or null for any other message.
private class WidgetResultsFilter(
    private val downstream: FlowCollector<Resource?>,
    private val widgetId: String
) : FlowCollector<RealTimeClientMessage> {
    override suspend fun emit(value: RealTimeClientMessage) {
        downstream.emit(
            if (value.event.contains("results") && value.payload.C("id").q() == widgetId) {
                getGson().n(value.payload.toString(), Resource::class.java)
            } else {
                null
            }
        )
    }
}
