/*
 * Keeps a per-key read-through cache whose items live in the local store's StateFlow map and whose
 * timestamps are kept by the expiration helper. get runs on the default dispatcher. If the helper
 * reports the key expired, or nothing is stored for it, get runs the supplied action, stores the
 * result through saveCache and returns it. Otherwise it returns the stored item. saveCache records
 * the time before it writes the item.
 */
package unnamed

import androidx.annotation.AnyThread
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

class CacheHandler<T>(
    dispatcherProvider: DispatcherProvider,
    private val timeProvider: HttpClient3,
    private val cacheExpirationHelper: CacheExpirationHelper,
    private val localDataSource: ProgramLocalStore<T>,
    private val clearExpiredCache: ClearExpiredCache =
        ClearExpiredCache(dispatcherProvider.default, localDataSource),
) {

    private val dispatcher: CoroutineDispatcher = dispatcherProvider.default

    /**
     * Created on first use and then reused, while getCachedItem reads the store's map afresh on
     * each call.
     */
    private val cacheFlow by lazy(::createCacheFlow)

    private fun createCacheFlow(): StateFlow<Map<Any, T>> {
        return localDataSource.d()
    }

    fun getCacheMap(): StateFlow<Map<Any, T>> = cacheFlow

    @Suppress("UNCHECKED_CAST")
    fun getCachedItem(key: Any): T {
        return localDataSource.d().value[key] as T
    }

    @AnyThread
    suspend fun get(
        key: Any,
        cacheDurationInMs: Long = defaultCacheDuration,
        action: suspend () -> T
    ): T = withContext(dispatcher) {
        val isExpired = isExpired(cacheDurationInMs, key)
        // The cached map is only looked at when the entry has not expired
        val data = if (isExpired) null else getCacheMap().value[key]
        // A stored null counts as a miss, so an action that returns null runs again on every call.
        if (isExpired || data == null) {
            val get = action()
            saveCache(key, get, cacheDurationInMs = cacheDurationInMs)
            get
        } else {
            clearExpiredCache.d(key)
            getCachedItem(key)
        }
    }

    fun isExpired(cacheDurationInMs: Long, key: Any) =
        cacheExpirationHelper.a(cacheDurationInMs, key)

    @AnyThread
    suspend fun saveCache(
        key: Any,
        item: T,
        time: Long = timeProvider.a(),
        cacheDurationInMs: Long = defaultCacheDuration,
    ) {
        // The time defaults to timeProvider.a() when the caller gives none.
        cacheExpirationHelper.b(time, key)
        localDataSource.e(key, item)
        clearExpiredCache.c(cacheDurationInMs, key)
    }

    companion object {
        /**
         * Ten minutes, 600000 ms, used when a caller gives no duration.
         */
        private var defaultCacheDuration: Long = TimeUnit.MINUTES.toMillis(10L)
    }
}
