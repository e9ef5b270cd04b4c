/*
 * Enumerates two outcomes for a scheduled run: RETRY or FINISH.
 */
package unnamed

public enum class ScheduleOutcome {

    RETRY,

    FINISH
}
