/*
 * Lists the three outcomes a task can end with: cancel, finished or retry.
 */
package unnamed

internal enum class TaskOutcome {
    CANCEL,
    FINISHED,
    RETRY
}
