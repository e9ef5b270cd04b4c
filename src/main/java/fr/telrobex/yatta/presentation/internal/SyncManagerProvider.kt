package fr.telrobex.yatta.presentation.internal

import android.content.ComponentCallbacks
import unnamed.CacheKey
import unnamed.SyncManager
import unnamed.getComponentScope

/**
 * Lazy initializer that resolves SyncManager from the component scope of callbacks. Qualifier and
 * defaultValue are passed through unchanged.
 */
class SyncManagerProvider(
    callbacks: ComponentCallbacks,
    qualifier: CacheKey?,
    defaultValue: (() -> SyncManager)?,
) : Function0<SyncManager> {
    private val callbacks: ComponentCallbacks
    private val qualifier: CacheKey?
    private val defaultValue: (() -> SyncManager)?

    init {
        this.callbacks = callbacks
        this.qualifier = qualifier
        this.defaultValue = defaultValue
    }

    override fun invoke(): SyncManager = callbacks.getComponentScope().get(SyncManager::class, qualifier, defaultValue)
}
