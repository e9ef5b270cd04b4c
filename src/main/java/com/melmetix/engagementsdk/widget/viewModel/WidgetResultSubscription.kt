/*
 * Feeds this widget's result flow into the shared AtomicValueHolder through a WidgetResultSink,
 * after passing it through g with a WidgetResultsErrorHandler.
 */
package com.melmetix.engagementsdk.widget.viewModel

import unnamed.AtomicValueHolder
import unnamed.g

internal class WidgetResultSubscription(
    private val viewModel: BaseViewModel,
    private val widgetId: String,
    private val flow: AtomicValueHolder<Any?>,
) {
    suspend operator fun invoke() {
        // The !! throws NullPointerException if widgetResultClient is unset, so it must be
        // assigned before invoke. The call suspends while collection runs.
        WidgetResultFlow(viewModel.widgetResultClient!!.messageClientFlow, widgetId)
            .g(WidgetResultsErrorHandler())
            .collect(WidgetResultSink(flow))
    }
}
