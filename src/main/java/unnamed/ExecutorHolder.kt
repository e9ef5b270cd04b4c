/*
 * Holds one process-wide cached thread pool, built with PoolThreadFactory. createExecutor wraps
 * that pool in a new DelegatingExecutor on every call, while getCachedPool hands out the pool
 * itself.
 */
package unnamed

import androidx.annotation.RestrictTo
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object ExecutorHolder {
    /**
     * A cached pool creates threads on demand and reuses idle ones.
     */
    private val cachedPool: ExecutorService = Executors.newCachedThreadPool(PoolThreadFactory)

    @JvmStatic
    fun createExecutor(): Executor = DelegatingExecutor(cachedPool)

    @JvmStatic
    fun getCachedPool(): ExecutorService = cachedPool
}
