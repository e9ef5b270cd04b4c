/*
 * Lazy initializer returning the LoginUtils bound in Koin, found through the scope of the given
 * component callbacks with the stored qualifier and parameters.
 */
package fr.telrobex.yatta.presentation.internal

import android.content.ComponentCallbacks
import fr.telrobex.yatta.data.analytics.trackers.LoginUtils
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class PlayerSettingsProvider(
    callbacks: ComponentCallbacks,
    qualifier: Qualifier?,
    defaultValue: ParametersDefinition?,
) : Function0<LoginUtils> {
    private val callbacks: ComponentCallbacks
    private val qualifier: Qualifier?
    private val defaultValue: ParametersDefinition?

    init {
        this.callbacks = callbacks
        this.qualifier = qualifier
        this.defaultValue = defaultValue
    }

    /**
     * The lookup runs on each invoke; YattaApplication wraps this in a synchronized lazy, so Koin
     * must already be started when the property is first read.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): LoginUtils = callbacks.getKoinScope().get(LoginUtils::class, qualifier, defaultValue)
}
