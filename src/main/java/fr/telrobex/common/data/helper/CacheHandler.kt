/*
 * Caches values by key with a time limit. get returns the stored value while it is fresh and
 * non-null; otherwise it runs block and saves the result. Save times live in CacheExpirationHelper
 * and values in InMemoryLocalDataSource, and each save or hit is also passed to ClearExpiredCache.
 * clearCache resets all three. setCache writes a value without recording a time, so get treats
 * that entry as expired and refetches it.
 */
package fr.telrobex.common.data.helper

import androidx.annotation.AnyThread
import fr.telrobex.common.data.common.datasource.InMemoryLocalDataSource
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.common.provider.TimeProvider
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.StateFlow

class CacheHandler<T>(
    dispatcherProvider: DispatcherProvider,
    private val timeProvider: TimeProvider,
    private val cacheExpirationHelper: CacheExpirationHelper,
    private val localDataSource: InMemoryLocalDataSource<T>,
    private val clearExpiredCache: ClearExpiredCache = ClearExpiredCache(
        defaultDispatcher = dispatcherProvider.default,
        localDataSource = localDataSource
    )
) {

    val defaultDispatcher: CoroutineDispatcher = dispatcherProvider.default

    /**
     * The pages cached so far by key, as the repositories expose them.
     */
    @Suppress("UNCHECKED_CAST")
    val items: StateFlow<Map<Any, T>> by lazy {
        // The cast changes only the static type; the map can still hold null values, which get
        // checks for.
        localDataSource.items as StateFlow<Map<Any, T>>
    }

    suspend fun clearCache() {
        cacheExpirationHelper.clearAll()
        localDataSource.clearAll()
        clearExpiredCache.unsetCache()
    }

    @AnyThread
    suspend fun get(
        key: Any,
        cacheDurationInMs: Long = DEFAULT_CACHE_DURATION,
        block: suspend () -> T?
    ): T? = withContext(defaultDispatcher) {
        // Fetch and store a fresh value unless a non-null, unexpired entry is cached
        if (isCacheExpired(cacheDurationInMs, key) || items.value[key] == null) {
            // The result is saved even when null, and a null entry makes the next get call block
            // again.
            block().also {
                saveCache(key, it, cacheDurationInMs = cacheDurationInMs)
            }
        } else {
            // The cache hit is reported before the stored value is read.
            clearExpiredCache.updateActiveUsedCache(key)
            this@CacheHandler.getCache(key)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun getCache(key: Any): T? {
        // Reads the current snapshot directly, without switching dispatcher.
        return localDataSource.items.value[key] as? T
    }

    fun isCacheExpired(cacheDurationInMs: Long = DEFAULT_CACHE_DURATION, key: Any? = null): Boolean {
        return cacheExpirationHelper.isExpired(cacheDurationInMs, key)
    }

    @AnyThread
    suspend fun saveCache(
        key: Any,
        item: T?,
        time: Long = timeProvider.get(),
        cacheDurationInMs: Long = DEFAULT_CACHE_DURATION
    ) {
        // Passing an older time backdates the entry: a time 11 minutes ago with the 10-minute
        // default is already expired.
        cacheExpirationHelper.saveCache(time, key)
        localDataSource.update(key, item)
        clearExpiredCache.onCacheSet(cacheDurationInMs, key)
    }

    suspend fun setCache(key: Any, item: T?) {
        localDataSource.update(key, item)
    }

    companion object {

        /**
         * Being a var, a new value changes the default for every later call that omits the
         * duration; 10 minutes is 600000 ms.
         */
        var DEFAULT_CACHE_DURATION: Long = TimeUnit.MINUTES.toMillis(10)
    }
}
