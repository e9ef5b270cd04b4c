/*
 * Lazy initializer that resolves GetRecommendationTokenUseCase from the Koin scope of the stored
 * component callbacks, forwarding the optional qualifier and parameter definition as given.
 */
package fr.telrobex.yatta.presentation.internal

import android.content.ComponentCallbacks
import fr.telrobex.common.domain.GetRecommendationTokenUseCase
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class OfflineManagerProvider(
    callbacks: ComponentCallbacks,
    qualifier: Qualifier?,
    defaultValue: ParametersDefinition?,
) : Function0<GetRecommendationTokenUseCase> {
    private val callbacks: ComponentCallbacks
    private val qualifier: Qualifier?
    private val defaultValue: ParametersDefinition?

    init {
        this.callbacks = callbacks
        this.qualifier = qualifier
        this.defaultValue = defaultValue
    }

    /**
     * Called by the lazy delegate on first access only; if Koin is not running or holds no
     * definition for this type, the lookup throws instead of returning null.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): GetRecommendationTokenUseCase = callbacks.getKoinScope().get(
        GetRecommendationTokenUseCase::class,
        qualifier,
        defaultValue
    )
}
