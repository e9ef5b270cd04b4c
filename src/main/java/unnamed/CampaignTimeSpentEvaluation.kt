/*
 * Measures how many seconds have passed since the last-seen timestamp that the event store
 * reports, reading it on the IO dispatcher.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first

class CampaignTimeSpentEvaluation(
  private val campaignId: String,
  private val systemEventData: KeyValueStore,
  private var result: SystemEventResult?,
  private val defaultEventDao: EventStore,
  private val coroutineScope: CoroutineScope,
) : RuleEvaluator {

  // seconds since the last seen time stored by the dao
  suspend fun getTotalTimeSpent(unit: TimeUnit): Long {
    val timeSpent = coroutineScope.async(Dispatchers.IO) {
      // first() takes only the current emission and stops collecting. For example, with the time
      // now at 10_500 ms and lastSeen at 4_000 ms, the result is 6500 / 1000 = 6, because integer
      // division drops the remainder.
      val lastSeen = defaultEventDao.getLastSeenTime().first()
      (System.currentTimeMillis() - lastSeen) / 1000
    }

    return timeSpent.await()
  }

  companion object
}
