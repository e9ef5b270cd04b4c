/*
 * Records a save time per key and reports whether that time is older than a given duration,
 * synchronized on the instance.
 */
package fr.telrobex.common.data.helper

import fr.telrobex.common.provider.TimeProvider

class CacheExpirationHelper(private val timeProvider: TimeProvider) {

    private var cacheTimes: MutableMap<Any?, Long> = linkedMapOf()

    @Synchronized
    fun clearAll() {
        cacheTimes = linkedMapOf()
    }

    @Synchronized
    fun isExpired(cacheDurationInMs: Long, key: Any? = null): Boolean {
        // An unsaved key counts as expired; saved at 1000 and checked at 601000 with 600000 ms it
        // is still fresh.
        return cacheTimes[key]?.let { cacheTime ->
            timeProvider.get() - cacheTime > cacheDurationInMs
        } ?: true
    }

    @Synchronized
    fun saveCache(time: Long = timeProvider.get(), key: Any? = null) {
        cacheTimes[key] = time
    }
}
