/*
 * Turns a stream of real-time client messages into a stream of nullable Resource values for one
 * widget id. Nothing runs until collect is called, and each collector then gets its own
 * WidgetResultsFilter to check and convert messages.
 */
package com.melmetix.engagementsdk.widget.viewModel

import com.melmetix.engagementsdk.widget.model.Resource
import com.melmetix.realtime.RealTimeClientMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class SubscribeWidgetResultsFlow(
    private val upstream: Flow<RealTimeClientMessage>,
    private val widgetId: String
) : Flow<Resource?> {
    override suspend fun collect(collector: FlowCollector<Resource?>) {
        upstream.collect(WidgetResultsFilter(collector, widgetId))
    }
}
