/*
 * Hands out one shared offline manager for the whole process, created lazily from the application
 * context under double-checked locking on a volatile field.
 */
package fr.telrobex.player.offline

import android.content.Context

object FtvOffline {
    @Volatile
    private var singleton: FtvOfflineManager? = null

    @JvmStatic
    fun with(context: Context?): FtvOfflineManager {
        if (context == null) {
            throw IllegalArgumentException("Context cannot be null.")
        }
        if (singleton == null) {
            synchronized(FtvOfflineManagerImpl::class.java) {
                if (singleton == null) {
                    // Only the application context is kept, so the long-lived manager does not
                    // hold on to the caller's Activity or Service.
                    singleton = FtvOfflineManagerImpl(context.applicationContext)
                }
            }
        }
        return singleton ?: FtvOfflineManagerImpl(context.applicationContext)
    }
}
