package fr.telrobex.yatta.presentation.internal

import android.content.ComponentCallbacks
import unnamed.CacheKey
import unnamed.DidomiProvider
import unnamed.getComponentScope

/**
 * Lazy initializer that resolves DidomiProvider from the component scope of callbacks. Qualifier
 * and defaultValue are forwarded as given.
 */
class ConsentRepositoryProvider(
    callbacks: ComponentCallbacks,
    qualifier: CacheKey?,
    defaultValue: (() -> DidomiProvider)?,
) : Function0<DidomiProvider> {
    private val callbacks: ComponentCallbacks
    private val qualifier: CacheKey?
    private val defaultValue: (() -> DidomiProvider)?

    init {
        this.callbacks = callbacks
        this.qualifier = qualifier
        this.defaultValue = defaultValue
    }

    override fun invoke(): DidomiProvider = callbacks.getComponentScope().get(DidomiProvider::class, qualifier, defaultValue)
}
