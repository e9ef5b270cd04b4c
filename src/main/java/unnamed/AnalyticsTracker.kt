package unnamed

import androidx.annotation.RestrictTo
import com.urbanairship.PrivacyManager
import com.urbanairship.json.JsonValue
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class AnalyticsTracker(
    private val privacyManager: PrivacyManager,
    private val isAnalyticsEnabled: Boolean
) {

    /**
     * replay = 0 means new collectors get no past events; with an Int.MAX_VALUE extra buffer,
     * tryEmit never fails and DROP_OLDEST only applies past that many pending events.
     */
    private val mutableEvents = MutableSharedFlow<AnalyticsEvent>(
        replay = 0,
        extraBufferCapacity = Int.MAX_VALUE,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * A global event stream.
     */
    val events: SharedFlow<AnalyticsEvent> = mutableEvents.asSharedFlow()

    /**
     * Tracks a new analytics event.
     * @param event The event
     */
    fun track(event: AnalyticsEvent) {
        // Returns without emitting when isAnalyticsEnabled is false or
        // privacyManager.k(PrivacyManager.c.f) returns false.
        if (!isAnalyticsEnabled || !privacyManager.k(PrivacyManager.c.f)) {
            return
        }

        // With no active collector the event is discarded, not queued, since replay is 0.
        mutableEvents.tryEmit(event)
    }

    /**
     * Analytic events
     */
    public sealed class AnalyticsEvent {

        /**
         * Analytics event
         * @property eventType The event type
         * @property data event's data
         * @property value the value of the event data. Does not need to be set.
         */
        public data class Analytics(
            public val eventType: EventType,
            public val data: JsonValue,
            public val value: Double? = null
        ) : AnalyticsEvent()

        /**
         * Screen View Analytic event.
         * @property screen Screen name.
         */
        public data class Screen(public val screen: String) : AnalyticsEvent()
    }
}
