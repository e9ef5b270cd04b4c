/*
 * Answers whether a feature is enabled by delegating to the repository. It offers a suspending
 * check and a deprecated blocking one that calls the repository's non-suspend variant.
 */
package fr.telrobex.yatta.commonfeatures.featureflip.domain

import androidx.annotation.AnyThread
import fr.telrobex.yatta.commonfeatures.featureflip.data.FeatureFlipRepository
import fr.telrobex.yatta.commonfeatures.featureflip.data.models.Feature

class IsFeatureEnabledUseCase(
    private val repository: FeatureFlipRepository
) {
    @AnyThread
    suspend fun coIsEnabled(feature: Feature): Boolean {
        return repository.coIsFeatureEnabled(feature)
    }

    @Deprecated("Function is not suspend", ReplaceWith("coIsFeatureEnabled"))
    fun isEnabled(feature: Feature): Boolean {
        return repository.isFeatureEnabled(feature)
    }
}
