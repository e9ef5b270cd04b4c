/*
 * A suspending storage contract for schedule triggers: adding them, looking one up by schedule and
 * trigger id, and deleting or cancelling schedules in bulk.
 */
package unnamed

import com.urbanairship.json.JsonException

interface TriggerScheduleRepository {
    suspend fun addTriggers(triggers: List<TriggerData>)
    @Throws(JsonException::class)
    suspend fun getTrigger(scheduleID: String, triggerID: String): TriggerData?
    suspend fun deleteSchedules(scheduleIDs: List<String>)
    suspend fun cancelSchedules(scheduleIDs: List<String>)

    /**
     * Removes only the listed triggers within one schedule.
     */
    suspend fun deleteTriggers(scheduleID: String, triggerIDs: Set<String>)
}
