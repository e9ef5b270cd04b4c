/*
 * Lazy initializer that fetches the DidomiProvider bound in Koin from the scope of the given
 * component callbacks, passing qualifier and parameters through unchanged.
 */
package fr.telrobex.yatta.presentation.internal

import android.content.ComponentCallbacks
import fr.telrobex.cmp.DidomiProvider
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ConsentRepositoryProvider(
    callbacks: ComponentCallbacks,
    qualifier: Qualifier?,
    defaultValue: ParametersDefinition?,
) : Function0<DidomiProvider> {
    private val callbacks: ComponentCallbacks
    private val qualifier: Qualifier?
    private val defaultValue: ParametersDefinition?

    init {
        this.callbacks = callbacks
        this.qualifier = qualifier
        this.defaultValue = defaultValue
    }

    /**
     * Each call resolves again; YattaApplication wraps it in a synchronized lazy so it runs once,
     * and it throws if Koin has not started or has no DidomiProvider definition.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): DidomiProvider = callbacks.getKoinScope().get(DidomiProvider::class, qualifier, defaultValue)
}
