/*
 * Logs any uncaught coroutine exception under the player's log tag as its string form, without a
 * stack trace. Once this handler is installed in a context, the exception goes no further than
 * this log line.
 */
package fr.telrobex.player

import fr.telrobex.player.util.logger.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class InitCoroutineExceptionHandler(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.e(FtvPlayer.LOG_TAG, "CoroutineExceptionHandler: $exception")
    }
}
