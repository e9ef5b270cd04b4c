/*
 * Lazy initializer that resolves the CmpWrapper bound in Koin from the component scope of
 * callbacks, with the stored qualifier and parameters.
 */
package fr.telrobex.yatta.presentation.internal

import android.content.ComponentCallbacks
import fr.telrobex.cmp.CmpWrapper
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class UserPreferencesProvider(
    callbacks: ComponentCallbacks,
    qualifier: Qualifier?,
    defaultValue: ParametersDefinition?,
) : Function0<CmpWrapper> {
    private val callbacks: ComponentCallbacks
    private val qualifier: Qualifier?
    private val defaultValue: ParametersDefinition?

    init {
        this.callbacks = callbacks
        this.qualifier = qualifier
        this.defaultValue = defaultValue
    }

    /**
     * A new lookup happens on every call; the lazy property in YattaApplication runs it once, and
     * Koin must already be running then.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): CmpWrapper = callbacks.getKoinScope().get(CmpWrapper::class, qualifier, defaultValue)
}
