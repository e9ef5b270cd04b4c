package com.melmetix.engagementsdk

import com.melmetix.engagementsdk.core.services.messaging.proxies.WidgetInterceptor

/**
 * Collect the decisions made by interceptors and act on it
 * @param interceptor Interceptor
 * @param session Session that shows or dismisses the pending message
 */
internal suspend fun collectWidgetDecisions(
    interceptor: WidgetInterceptor,
    session: ContentSession
) {
    // Suspends for as long as eventsFlow keeps emitting, acting on the session for every decision.
    interceptor.eventsFlow.collect(WidgetDecisionCollector(session))
}
