/*
 * Functional interface, so a lambda can build a Scheduler from context and scope.
 */
package fr.telrobex.player.core.scheduler

import android.content.Context
import fr.telrobex.player.util.InternalApi
import kotlinx.coroutines.CoroutineScope

@InternalApi
fun interface SchedulerFactory {
    fun createScheduler(context: Context, coroutineScope: CoroutineScope): Scheduler
}
