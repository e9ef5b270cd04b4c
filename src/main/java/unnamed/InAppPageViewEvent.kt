/*
 * Wraps page event data as an in-app payload with a fixed event type.
 */
package unnamed

import androidx.annotation.VisibleForTesting

class InAppPageViewEvent @VisibleForTesting constructor(override val data: EventData) : EventPayload {
  override val eventType: EventType = EventType.IN_APP_PAGE_VIEW

  constructor(eventData: InAppEventData.PageEvent) : this((eventData as EventData))
}
