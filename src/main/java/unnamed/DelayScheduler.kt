/*
 * Contract for checking on the main thread whether a delay can run, and scheduling it once or
 * repeatedly.
 */
package unnamed

import androidx.annotation.MainThread
import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
interface DelayScheduler {
    @MainThread
    fun canRun(delay: Delay): Boolean
    suspend fun scheduleOnce(delay: Delay, triggerDate: Long)
    suspend fun scheduleRepeating(delay: Delay, triggerDate: Long)
}
