/*
 * Schedules removal of one key's entry from an in-memory data source after a delay, but keeps the
 * entry while that key is still the active one. The active key is stored in the companion object,
 * so every instance shares it. onCacheSet marks the key active and starts the timer, and
 * unsetCache cancels the timer and swaps in a fresh object that equals no caller's key.
 */
package fr.telrobex.common.data.helper

import fr.telrobex.common.data.common.datasource.InMemoryLocalDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ClearExpiredCache(
    defaultDispatcher: CoroutineDispatcher,
    private val localDataSource: InMemoryLocalDataSource<*>
) {

    private var expiryJob: Job? = null
    private val scope: CoroutineScope = CoroutineScope(
        SupervisorJob() + defaultDispatcher
    )

    fun onCacheSet(
        cacheTime: Long,
        key: Any
    ) {
        // A pending timer is cancelled only when its key matches the key being set. A timer for
        // another key keeps running, although expiryJob is overwritten and no longer points to it.
        if (activeKey == key) {
            expiryJob?.cancel()
        }
        this.expiryJob = scope.launch {
            updateActiveUsedCache(key)
            delay(cacheTime)
            // Still in use after the delay: restart the expiry timer instead of clearing
            if (lastCachedKey == key) {
                onCacheSet(cacheTime, key)
            } else {
                localDataSource.clear(key)
            }
        }
    }

    fun unsetCache() {
        expiryJob?.cancel()
        expiryJob = null
        activeKey = Any()
    }

    fun updateActiveUsedCache(key: Any) {
        activeKey = key
    }

    companion object {
        private var activeKey: Any = Any()

        var lastCachedKey: Any
            get() = activeKey
            set(key) {
                activeKey = key
            }
    }
}
