/*
 * Suspends until an absolute epoch-millisecond time, then notifies token expiry on the main
 * thread.
 */
package fr.telrobex.player.manager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun FtvPlayerManager.waitAndNotifyTokenAlmostExpired(expirationTime: Long) {
    // A time already past gives a non-positive delay, which returns at once.
    delay(expirationTime - System.currentTimeMillis())
    withContext(Dispatchers.Main) {
        notifyTokenAlmostExpired()
    }
}
