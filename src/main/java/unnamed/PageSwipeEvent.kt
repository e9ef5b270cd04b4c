package unnamed

import androidx.annotation.VisibleForTesting

class PageSwipeEvent @VisibleForTesting constructor(
    override val data: EventData,
) : TrackedEvent {
    /**
     * This is the same for every instance and does not depend on the payload.
     */
    override val eventType: EventType = EventType.IN_APP_PAGE_SWIPE

    // The cast picks the primary constructor instead of this one.
    constructor(eventData: EventPayload.PageSwipe) : this(eventData as EventData)
}
