/*
 * Runs each dispatched block at once on the calling thread, and always asks for dispatch.
 */
package unnamed

private object DirectDispatcher : CoroutineDispatcher() {
    override fun dispatch(context: CoroutineContext, block: Runnable) {
        block.run()
    }

    override fun isDispatchNeeded(context: CoroutineContext): Boolean = true
}
