package fr.telrobex.yatta.presentation.internal

import android.content.ComponentCallbacks
import unnamed.CacheKey
import unnamed.CmpWrapper
import unnamed.getComponentScope

/**
 * Lazy initializer for CmpWrapper. It looks the instance up in the component scope of callbacks,
 * forwarding qualifier and defaultValue.
 */
class UserPreferencesProvider(
    callbacks: ComponentCallbacks,
    qualifier: CacheKey?,
    defaultValue: (() -> CmpWrapper)?,
) : Function0<CmpWrapper> {
    private val callbacks: ComponentCallbacks
    private val qualifier: CacheKey?
    private val defaultValue: (() -> CmpWrapper)?

    init {
        this.callbacks = callbacks
        this.qualifier = qualifier
        this.defaultValue = defaultValue
    }

    override fun invoke(): CmpWrapper = callbacks.getComponentScope().get(CmpWrapper::class, qualifier, defaultValue)
}
