/*
 * Contract for running schedules: canSchedule is a plain check, running and executing suspend, and
 * createSession must be called on the main thread.
 */
package unnamed

import androidx.annotation.MainThread

interface ScheduleManager {
    suspend fun runSchedule(schedule: Schedule, preparedScheduleInfo: PreparedScheduleInfo): ScheduleOutcome
    suspend fun executePrepared(preparedSchedule: PreparedSchedule): TaskOutcome
    @MainThread
    fun createSession(preparedSchedule: PreparedSchedule): RefreshState2
    fun canSchedule(schedule: Schedule): Boolean
}
