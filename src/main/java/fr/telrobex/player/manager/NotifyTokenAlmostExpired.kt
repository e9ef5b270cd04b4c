/*
 * Raises a TokenAlmostExpired interruption and sets the flag, then informs the events manager and
 * the listener, in that order.
 */
package fr.telrobex.player.manager

import fr.telrobex.player.core.video.InterruptionCause

internal fun FtvPlayerManager.notifyTokenAlmostExpired() {
    onInterruption(cause = InterruptionCause.TokenAlmostExpired)
    tokenAlmostExpired = true
    eventsManager.onTokenAlmostExpired()
    listener.onTokenAlmostExpired()
}
