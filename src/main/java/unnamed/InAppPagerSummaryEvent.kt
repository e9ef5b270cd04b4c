/*
 * Wraps a pager page-view summary as an event payload of type IN_APP_PAGER_SUMMARY. Tests may pass
 * any EventData directly.
 */
package unnamed

import androidx.annotation.VisibleForTesting

internal class InAppPagerSummaryEvent @VisibleForTesting constructor(override val data: EventData) :
    EventPayload {
    override val eventType: EventType = EventType.IN_APP_PAGER_SUMMARY

    constructor(eventData: InteractionEvent.PageViewSummary) : this(eventData as EventData)
}
