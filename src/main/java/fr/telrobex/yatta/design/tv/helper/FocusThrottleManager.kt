/*
 * Throttles actions across the whole app. An action is accepted only if at least 300 ms have
 * passed since the last accepted one, or if it is forced. Accepted actions are launched on the
 * main dispatcher.
 */
package fr.telrobex.yatta.design.tv.helper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object FocusThrottleManager {

    private var throttleIntervalMillis: Long = 300L
    private var lastRunTimeMillis = 0L
    private val scope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())

    fun run(
        shouldForce: Boolean = false,
        action: () -> Unit
    ): Boolean {
        val now = System.currentTimeMillis()
        // Example: last run at 1000 and now 1250 gives 250, which is below 300, so the action is
        // rejected unless forced.
        val canRun = now - lastRunTimeMillis >= throttleIntervalMillis

        if (canRun || shouldForce) {
            lastRunTimeMillis = now
            scope.launch { action() }
            return true
        }

        return false
    }
}
