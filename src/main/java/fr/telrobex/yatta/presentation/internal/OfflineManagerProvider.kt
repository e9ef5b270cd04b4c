package fr.telrobex.yatta.presentation.internal

import android.content.ComponentCallbacks
import unnamed.CacheKey
import unnamed.GetRecommendationTokenUseCase
import unnamed.getComponentScope

/**
 * Lazy initializer for GetRecommendationTokenUseCase. Every invoke asks the component scope of
 * callbacks, passing qualifier and defaultValue through untouched.
 */
class OfflineManagerProvider(
    callbacks: ComponentCallbacks,
    qualifier: CacheKey?,
    defaultValue: (() -> GetRecommendationTokenUseCase)?,
) : Function0<GetRecommendationTokenUseCase> {
    private val callbacks: ComponentCallbacks
    private val qualifier: CacheKey?
    private val defaultValue: (() -> GetRecommendationTokenUseCase)?

    init {
        this.callbacks = callbacks
        this.qualifier = qualifier
        this.defaultValue = defaultValue
    }

    override fun invoke(): GetRecommendationTokenUseCase = callbacks.getComponentScope().get(
        GetRecommendationTokenUseCase::class,
        qualifier,
        defaultValue
    )
}
