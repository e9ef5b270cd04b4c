package unnamed

/**
 * Implementations must supply scheduleResumeAfterDelay. invokeOnTimeout is optional and otherwise
 * handed to defaultDelay.
 */
public interface Delay {
    /**
     * Schedules resuming [continuation] after [timeMillis] milliseconds.
     */
    public fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>)

    /**
     * Schedules running [block] in [context] after [timeMillis] milliseconds.
     * By default this is handed to [defaultDelay].
     */
    public fun invokeOnTimeout(timeMillis: Long, block: Runnable, context: Context2): DisposableHandle =
        defaultDelay.invokeOnTimeout(
            timeMillis,
            block,
            context
        )
}
