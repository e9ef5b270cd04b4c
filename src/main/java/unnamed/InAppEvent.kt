package unnamed

import androidx.annotation.RestrictTo
import com.urbanairship.json.JsonValue

/**
 * Being sealed lets the when blocks below cover every case without an else branch.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
internal sealed class InAppEvent {

    /**
     * Event with a trigger type.
     *
     * @property triggerType The event trigger type.
     * @property data The event data.
     * @property value The event value.
     */
    data class Event(val triggerType: TriggerType, val data: JsonValue? = null, val value: Double = 1.0) : InAppEvent()

    /**
     * A state change.
     * @param state The state.
     */
    data class StateChanged(val state: EventState) : InAppEvent()

    /**
     * Null for state changes, and for events created without data.
     */
    val eventData: JsonValue? get() {
        return when (this) {
            is StateChanged -> null
            is Event -> data
        }
    }

    /**
     * True only for StateChanged; every Event gives false.
     */
    val isStateChanged: Boolean get() {
        return when (this) {
            is StateChanged -> true
            is Event -> false
        }
    }
}
