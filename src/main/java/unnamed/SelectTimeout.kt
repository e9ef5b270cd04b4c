/*
 * Supplies a select clause that fires after timeMillis. createClause binds register as the
 * registration function. register selects immediately for a non-positive timeout; otherwise it
 * schedules a trySelect and disposes the scheduled handle once the select completes.
 */
package unnamed

import kotlinx.coroutines.selects.SelectImplementation
import kotlinx.coroutines.selects.SelectInstance

/**
 * Represents a clause for the `select` expression that selects when the specified timeout elapses.
 */
private class SelectTimeout(
    private val timeMillis: Long
) {
    fun createClause(): ijb = jjb(
        clauseObject = this,
        regFunc = SelectTimeout::register as (clauseObject: Any, select: SelectInstance<*>, param: Any?) -> Unit
    )

    private fun register(select: SelectInstance<*>, ignoredParam: Any?) {
        // For a zero or negative timeout, the clause selects during registration and nothing is
        // scheduled.
        if (timeMillis <= 0L) {
            select.selectInRegistrationPhase(Unit)
            return
        }
        select as SelectImplementation<*>
        val action = Runnable { select.trySelect(this, Unit) }
        // Disposing on completion cancels the pending timeout if another clause wins first.
        select.disposeOnCompletion(yf3.d(select.context).i(timeMillis, action, select.context))
    }
}
