/*
 * Holds a schedule id with its trigger execution type and trigger info; only the last two can be
 * reassigned.
 */
package unnamed

data class TriggerResult(
    val scheduleId: String,
    var triggerExecutionType: TriggerExecutionType,
    var triggerInfo: TriggerInfo,
)
