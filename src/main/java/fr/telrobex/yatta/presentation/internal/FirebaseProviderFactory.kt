/*
 * Lazy initializer that looks up the FirebaseProvider definition in Koin through the component
 * scope of callbacks; null qualifier and parameters select the default definition.
 */
package fr.telrobex.yatta.presentation.internal

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import unnamed.FirebaseProvider

class FirebaseProviderFactory(
    callbacks: ComponentCallbacks,
    qualifier: Qualifier?,
    defaultValue: ParametersDefinition?,
) : Function0<FirebaseProvider> {
    private val callbacks: ComponentCallbacks
    private val qualifier: Qualifier?
    private val defaultValue: ParametersDefinition?

    init {
        this.callbacks = callbacks
        this.qualifier = qualifier
        this.defaultValue = defaultValue
    }

    /**
     * Nothing is cached here, so every invoke asks Koin again; Koin must be started before the
     * first call or the lookup throws.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): FirebaseProvider = callbacks.getKoinScope().get(FirebaseProvider::class, qualifier, defaultValue)
}
