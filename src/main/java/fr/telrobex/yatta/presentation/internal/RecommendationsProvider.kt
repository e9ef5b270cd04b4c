/*
 * Lazy initializer that gets the CmpAnalyticsListener definition from Koin through the component
 * scope of callbacks, so the dependency is only created when first needed.
 */
package fr.telrobex.yatta.presentation.internal

import android.content.ComponentCallbacks
import fr.telrobex.yatta.presentation.internal.utils.CmpAnalyticsListener
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class RecommendationsProvider(
    callbacks: ComponentCallbacks,
    qualifier: Qualifier?,
    defaultValue: ParametersDefinition?,
) : Function0<CmpAnalyticsListener> {
    private val callbacks: ComponentCallbacks
    private val qualifier: Qualifier?
    private val defaultValue: ParametersDefinition?

    init {
        this.callbacks = callbacks
        this.qualifier = qualifier
        this.defaultValue = defaultValue
    }

    /**
     * No result is stored here; repeated calls each go to Koin, and a missing definition or
     * unstarted Koin makes the call throw.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): CmpAnalyticsListener = callbacks.getKoinScope().get(
        CmpAnalyticsListener::class,
        qualifier,
        defaultValue
    )
}
