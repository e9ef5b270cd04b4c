/*
 * Waits for the given delay, then sends one keep-alive event for the same context.
 */
package fr.telrobex.player.tracking.piano

import fr.telrobex.player.tracking.tracker.FtvPlayerTrackEventContext
import kotlinx.coroutines.delay

internal suspend fun PianoTracker.rescheduleKeepAlive(delayMillis: Long, context: FtvPlayerTrackEventContext) {
    // delay is cancellable, so cancelling the coroutine here means trackKeepAliveEvent never runs.
    delay(delayMillis)
    trackKeepAliveEvent(context)
}
