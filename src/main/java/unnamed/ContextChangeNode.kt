package unnamed

/**
 * When the context changes to one with another dispatcher, the previous deferred dispatcher
 * stops deferring.
 */
private class ContextChangeNode(context: Context) : ForwardingCoroutineContext(context) {

    override fun rebuild(old: Context, newContext: Context): ForwardingCoroutineContext {
        val oldDispatcher = old.dispatcher()
        val newDispatcher = newContext.dispatcher()

        // Only a real dispatcher change ends deferral, so keeping the same deferred dispatcher
        // leaves it deferring.
        if (oldDispatcher is DeferredCoroutineDispatcher && oldDispatcher != newDispatcher) oldDispatcher.setDeferred(false)

        return ContextChangeNode(newContext)
    }

}
