package fr.telrobex.yatta.presentation.internal

import android.content.ComponentCallbacks
import unnamed.CacheKey
import unnamed.CmpAnalyticsListener
import unnamed.getComponentScope

/**
 * Lazy initializer for CmpAnalyticsListener. Resolution happens on each invoke through the
 * component scope of callbacks, with qualifier and defaultValue forwarded.
 */
class RecommendationsProvider(
    callbacks: ComponentCallbacks,
    qualifier: CacheKey?,
    defaultValue: (() -> CmpAnalyticsListener)?,
) : Function0<CmpAnalyticsListener> {
    private val callbacks: ComponentCallbacks
    private val qualifier: CacheKey?
    private val defaultValue: (() -> CmpAnalyticsListener)?

    init {
        this.callbacks = callbacks
        this.qualifier = qualifier
        this.defaultValue = defaultValue
    }

    override fun invoke(): CmpAnalyticsListener = callbacks.getComponentScope().get(
        CmpAnalyticsListener::class,
        qualifier,
        defaultValue
    )
}
