/*
 * Supplies coroutine dispatchers through DispatcherProvider, taking each one from
 * DispatcherDefaults once, when the object is built.
 */
package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.MainCoroutineDispatcher

class CoroutineDispatchers : DispatcherProvider {
    private val io: CoroutineDispatcher
    private val defaultDispatcher: CoroutineDispatcher
    private val main: MainCoroutineDispatcher
    private val unconfined: CoroutineDispatcher

    override fun io(): CoroutineDispatcher {
        return io
    }

    override fun getDefault(): CoroutineDispatcher {
        return defaultDispatcher
    }

    /**
     * This block runs at construction, so later io() and getDefault() calls on the same object
     * return the same instances.
     */
    init {
        io = DispatcherDefaults.io()
        defaultDispatcher = DispatcherDefaults.defaultDispatcher()
        main = DispatcherDefaults.main()
        unconfined = DispatcherDefaults.unconfined()
    }
}
