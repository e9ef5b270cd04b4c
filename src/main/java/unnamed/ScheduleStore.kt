/*
 * Declares suspending get, save, delete and cancel operations on schedules keyed by string
 * identifier.
 */
package unnamed

internal interface ScheduleStore {
    suspend fun getSchedule(identifier: String): Schedule?

    suspend fun getAllSchedules(): List<Schedule>

    suspend fun deleteSchedules(identifiers: List<String>)

    suspend fun saveSchedules(schedules: List<Schedule>)

    suspend fun cancelSchedules(identifiers: List<String>)
}
