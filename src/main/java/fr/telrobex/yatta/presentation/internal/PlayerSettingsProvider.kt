package fr.telrobex.yatta.presentation.internal

import android.content.ComponentCallbacks
import unnamed.CacheKey
import unnamed.LoginUtils
import unnamed.getComponentScope

/**
 * Lazy initializer for LoginUtils, resolved from the component scope of callbacks. Qualifier and
 * defaultValue are forwarded unchanged.
 */
class PlayerSettingsProvider(
    callbacks: ComponentCallbacks,
    qualifier: CacheKey?,
    defaultValue: (() -> LoginUtils)?,
) : Function0<LoginUtils> {
    private val callbacks: ComponentCallbacks
    private val qualifier: CacheKey?
    private val defaultValue: (() -> LoginUtils)?

    init {
        this.callbacks = callbacks
        this.qualifier = qualifier
        this.defaultValue = defaultValue
    }

    override fun invoke(): LoginUtils = callbacks.getComponentScope().get(LoginUtils::class, qualifier, defaultValue)
}
