/*
 * Clears the stored feature enable states by delegating to the repository's clear, suspending
 * until that call returns.
 */
package fr.telrobex.yatta.commonfeatures.featureflip.domain

import androidx.annotation.AnyThread
import fr.telrobex.yatta.commonfeatures.featureflip.data.FeatureFlipRepository

class ClearFeaturesEnableStateUseCase(
    private val repository: FeatureFlipRepository
) {
    @AnyThread
    suspend operator fun invoke() {
        repository.clear()
    }
}
