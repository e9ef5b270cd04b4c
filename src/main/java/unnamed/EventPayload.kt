package unnamed

import androidx.annotation.RestrictTo

/**
 * Restricted to the same library group; code outside it should not use it.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface EventPayload {
    /** Returns the event data. */
    public val data: EventData

    /** Gets the event type. */
    public val eventType: EventType
}
