/*
 * Chooses a schedule trigger for an in-app message: repeating messages get a 30-minute interval
 * trigger, and all others fire once.
 */
package unnamed

import kotlin.time.Duration.Companion.minutes

class MessageExpiryPolicy : MessageHandler {
    override fun handle(message: InAppMessage): ScheduleTrigger {
        if (message.isRepeating) {
            return ScheduleTrigger.IntervalTrigger(retentionMillis)
        }
        return ScheduleTrigger.OnceTrigger
    }

    companion object {
        private val retentionMillis = 30.minutes
    }
}
