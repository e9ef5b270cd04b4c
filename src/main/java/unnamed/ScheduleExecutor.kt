package unnamed

import androidx.annotation.MainThread

/**
 * Executor of a schedule.
 */
interface ScheduleExecutor<ExecutionData> {

    /**
     * @param data The execution data.
     * @param preparedScheduleInfo The prepared schedule.
     */
    @MainThread
    fun prepareExecution(data: ExecutionData, preparedScheduleInfo: PreparedScheduleInfo): RefreshState2

    /**
     * Called to execute the schedule.
     *
     * @param data The execution data.
     * @param preparedScheduleInfo The prepared schedule.
     */
    @MainThread
    suspend fun executeSuspend(data: ExecutionData, preparedScheduleInfo: PreparedScheduleInfo): TaskOutcome

  suspend fun execute(schedule: Schedule, preparedScheduleInfo: PreparedScheduleInfo): RetryOutcome
}
