/*
 * Contract for scheduling data with prepared schedule info and cancelling a schedule by ID.
 */
package unnamed

interface ScheduleDataSource<DataIn, DataOut> {

    suspend fun scheduleWithInfo(data: DataIn, preparedScheduleInfo: PreparedScheduleInfo): Result<out DataOut?>

    suspend fun cancelSchedule(scheduleID: String)
}
