/*
 * A coroutine dispatcher that sends every call either to a fallback dispatcher or to the wrapped
 * delegate. The target is chosen again on each call from a volatile int flag. The flag starts at
 * 1, so calls go to fallbackDispatcher() until setDeferred(false) sets it to 0. setDeferred(true)
 * switches back.
 */
package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

internal class DeferredCoroutineDispatcher(private val delegate: CoroutineDispatcher) : CoroutineDispatcher() {
    /** 1 while dispatching goes to the fallback dispatcher instead of the delegate; read through [UPDATER] by name. */
    @Volatile
    private var b = 1

    /**
     * The flag is read through UPDATER on every call, so a switch made on another thread takes
     * effect at the next dispatch.
     */
    private fun resolveDelegate() =
        if (UPDATER.get(this@DeferredCoroutineDispatcher) == 1) fallbackDispatcher() else delegate

    override fun dispatch(context: Context, block: Runnable) {
        resolveDelegate().dispatch(context, block)
    }

    override fun dispatchYield(context: Context, block: Runnable) {
        resolveDelegate().dispatchYield(context, block)
    }

    override fun isDispatchNeeded(context: Context): Boolean {
        return resolveDelegate().isDispatchNeeded(context)
    }

    override fun limitedParallelism(parallelism: Int, name: String?): CoroutineDispatcher {
        return resolveDelegate().limitedParallelism(parallelism, name)
    }

    fun setDeferred(isDeferred: Boolean) {
        b = if (isDeferred) 1 else 0
    }

    override fun toString(): String = "DeferredDispatchCoroutineDispatcher(delegate=$delegate)"

    companion object {
        /**
         * The updater finds the field by the name "b". Renaming that volatile property makes the
         * companion fail to initialize.
         */
        private val UPDATER = AtomicIntegerFieldUpdater.newUpdater(
            DeferredCoroutineDispatcher::class.java,
            "b"
        )
    }
}
