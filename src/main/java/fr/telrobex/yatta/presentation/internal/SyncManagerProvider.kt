/*
 * Lazy initializer that fetches SyncManager from Koin via the component scope of callbacks,
 * forwarding qualifier and parameter definition unchanged.
 */
package fr.telrobex.yatta.presentation.internal

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import unnamed.SyncManager

class SyncManagerProvider(
    callbacks: ComponentCallbacks,
    qualifier: Qualifier?,
    defaultValue: ParametersDefinition?,
) : Function0<SyncManager> {
    private val callbacks: ComponentCallbacks
    private val qualifier: Qualifier?
    private val defaultValue: ParametersDefinition?

    init {
        this.callbacks = callbacks
        this.qualifier = qualifier
        this.defaultValue = defaultValue
    }

    /**
     * Resolution happens each time invoke runs; Koin must be started first, otherwise the lookup
     * throws rather than returning null.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): SyncManager = callbacks.getKoinScope().get(SyncManager::class, qualifier, defaultValue)
}
