/*
 * Each collect re-collects the upstream real-time messages through a WidgetResultCollector. Every
 * message then becomes one emission: the parsed payload for this widget's result events, null
 * otherwise.
 */
package com.melmetix.engagementsdk.widget.viewModel

import com.melmetix.realtime.RealTimeClientMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Create a custom flow from flow
 */
internal class WidgetResultFlow(
    private val upstream: Flow<RealTimeClientMessage>,
    private val widgetId: String
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(WidgetResultCollector(collector, widgetId))
    }
}
