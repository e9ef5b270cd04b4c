package com.melmetix.engagementsdk

import com.melmetix.engagementsdk.core.services.messaging.proxies.WidgetInterceptor
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wrapper for listening the flow of decisions made by interceptors
 */
internal class WidgetDecisionCollector(
    private val session: ContentSession
) : FlowCollector<WidgetInterceptor.Decision?> {
    override suspend fun emit(value: WidgetInterceptor.Decision?) {
        // Only Show and Dismiss act on the session; null and any other decision are ignored.
        when (value) {
            WidgetInterceptor.Decision.Show -> {
                session.showPendingMessage()
            }
            WidgetInterceptor.Decision.Dismiss -> {
                session.dismissPendingMessage()
            }
            else -> {
                // nothing to do without a decision
            }
        }
    }
}
