/*
 * Records, per campaign and numeric slot, whether a check is happening for the first time, using a
 * string flag kept in an event store under a key such as "FirstLaunch:c73" for campaign "c7" and
 * slot 3.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.firstOrNull

/**
 * Represents a rule that is evaluated based on whether a launch time is first or not.
 */
internal class FirstLaunchEvaluation(
    override val campaignId: String,
    private val systemEventData: SystemEventData,
    private var result: SystemEventResult?,
    private val defaultEventDao: EventStore,
    private val coroutineScope: CoroutineScope
): RuleEvaluator {
    suspend fun isFirstLaunch(k: Int): Boolean {
        return coroutineScope.async(Dispatchers.Default) {
            val key = "FirstLaunch:$campaignId$k"
            // A missing value counts as first launch. Any stored text other than "true" reads as
            // false. The flag is then written as "false", so later calls for the same key return
            // false.
            val isFirstLaunch = defaultEventDao.getString(key).firstOrNull()?.toBoolean() ?: true
            defaultEventDao.putString(key, "false").firstOrNull()
            return@async isFirstLaunch
        }.await()
    }
}
