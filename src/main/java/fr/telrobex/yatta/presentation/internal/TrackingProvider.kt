/*
 * Supplies the UAirshipWrapper for a lazy property, deferring the Koin lookup until the property
 * is first read.
 */
package fr.telrobex.yatta.presentation.internal

import android.content.ComponentCallbacks
import fr.telrobex.yatta.data.internal.receiver.UAirshipWrapper
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Lazy initializer that fetches UAirshipWrapper from the component scope of callbacks. Qualifier
 * and defaultValue are handed on as given.
 */
class TrackingProvider(
    callbacks: ComponentCallbacks,
    qualifier: Qualifier?,
    defaultValue: ParametersDefinition?,
) : Function0<UAirshipWrapper> {
    /**
     * Kept only to be passed into the Koin lookup; none of the three is read or changed elsewhere.
     */
    private val callbacks: ComponentCallbacks
    private val qualifier: Qualifier?
    private val defaultValue: ParametersDefinition?

    init {
        this.callbacks = callbacks
        this.qualifier = qualifier
        this.defaultValue = defaultValue
    }

    /**
     * Each call performs a fresh lookup with no caching of its own; a null qualifier selects the
     * unqualified definition, and the call throws if Koin is not started or lacks a binding.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): UAirshipWrapper = callbacks.getKoinScope().get(UAirshipWrapper::class, qualifier, defaultValue)
}
