package unnamed

/**
 * Adapter that converts [DisposableHandle] to [CancelHandler].
 */
private class DisposeOnCancel(private val handle: DisposableHandle) : CancelHandler() {
    /**
     * The cause is ignored, so the handle is disposed whatever the cancellation reason.
     */
    override fun invoke(cause: Throwable?) = handle.dispose()
    override fun isCancellable() = false

}
