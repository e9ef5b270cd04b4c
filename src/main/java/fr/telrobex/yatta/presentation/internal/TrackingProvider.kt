package fr.telrobex.yatta.presentation.internal

import android.content.ComponentCallbacks
import unnamed.AirshipWrapper
import unnamed.CacheKey
import unnamed.getComponentScope

/**
 * Lazy initializer that fetches AirshipWrapper from the component scope of callbacks. Qualifier
 * and defaultValue are handed on as given.
 */
class TrackingProvider(
    callbacks: ComponentCallbacks,
    qualifier: CacheKey?,
    defaultValue: (() -> AirshipWrapper)?,
) : Function0<AirshipWrapper> {
    private val callbacks: ComponentCallbacks
    private val qualifier: CacheKey?
    private val defaultValue: (() -> AirshipWrapper)?

    init {
        this.callbacks = callbacks
        this.qualifier = qualifier
        this.defaultValue = defaultValue
    }

    override fun invoke(): AirshipWrapper = callbacks.getComponentScope().get(AirshipWrapper::class, qualifier, defaultValue)
}
