/*
 * Models an automation event as exactly one of two cases: an in-app message or a raw JSON action.
 */
package unnamed

import androidx.annotation.RestrictTo

import com.urbanairship.json.JsonValue

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
sealed class AutomationEvent {

    /**
     * @property message The in-app message.
     */
    data class InAppMessage(val message: AutomationMessage) : AutomationEvent()

    data class Action(val json: JsonValue) : AutomationEvent()
}
