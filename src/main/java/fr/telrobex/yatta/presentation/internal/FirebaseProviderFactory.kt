package fr.telrobex.yatta.presentation.internal

import android.content.ComponentCallbacks
import unnamed.CacheKey
import unnamed.FirebaseProvider
import unnamed.getComponentScope

/**
 * Lazy initializer for FirebaseProvider. It is looked up in the component scope of callbacks, with
 * qualifier and defaultValue passed through unchanged.
 */
class FirebaseProviderFactory(
    callbacks: ComponentCallbacks,
    qualifier: CacheKey?,
    defaultValue: (() -> FirebaseProvider)?,
) : Function0<FirebaseProvider> {
    private val callbacks: ComponentCallbacks
    private val qualifier: CacheKey?
    private val defaultValue: (() -> FirebaseProvider)?

    init {
        this.callbacks = callbacks
        this.qualifier = qualifier
        this.defaultValue = defaultValue
    }

    override fun invoke(): FirebaseProvider = callbacks.getComponentScope().get(FirebaseProvider::class, qualifier, defaultValue)
}
