/*
 * Bridges in-app message callbacks to logging and a hook supplied by the caller: every message is
 * reported ready at once, and only the will-display event is forwarded to the hook.
 */
package unnamed

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
class InAppMessageListener(
    private val onMessageWillDisplay: (InAppMessageImpl) -> Unit,
) : FormUpdate {

    override fun isMessageReadyToDisplay(message: InAppMessageImpl, scheduleId: String): Boolean {
        Logger.info("InApp Message (${scheduleId}) is ready to display")
        // No check is made, so display is never held back.
        return true
    }

    override fun messageFinishedDisplaying(message: InAppMessageImpl, scheduleId: String) {
        Logger.info("InApp Message (${scheduleId}) finished displaying")
    }

    override fun messageWillDisplay(message: InAppMessageImpl, scheduleId: String) {
        Logger.info("InApp Message (${scheduleId}) will display")
        onMessageWillDisplay(message)
    }
}
