/*
 * Turns real-time client messages into Resource values for one widget, emitting one value
 * downstream per incoming message, so collectors see every arrival.
 */
package com.melmetix.engagementsdk.widget.viewModel

import com.melmetix.engagementsdk.widget.model.Resource
import com.melmetix.realtime.RealTimeClientMessage
import com.melmetix.serialization.gson

import kotlinx.coroutines.flow.FlowCollector

class WidgetResultsCollector<T>(
  private val downstream: FlowCollector<T?>,
  private val widgetId: String
) : FlowCollector<RealTimeClientMessage> {

  // forwards result payloads for this widget, null for any other message
  override suspend fun emit(value: RealTimeClientMessage) {
    // Because && short-circuits, the payload id is read only for events whose name contains
    // "results".
    val resource = if (value.event.contains("results") &&
          value.payload.get("id").asString == widgetId
    ) {
      gson.fromJson(value.payload.toString(), Resource::class.java)
    } else {
      null
    }
    downstream.emit(resource as T)
  }
}
