/*
 * Sets a feature's enable state by id, passing the id and the wanted state straight to the
 * repository.
 */
package fr.telrobex.yatta.commonfeatures.featureflip.domain

import fr.telrobex.yatta.commonfeatures.featureflip.data.FeatureFlipRepository

class SetFeatureEnableStateUseCase(
    private val repository: FeatureFlipRepository
) {
    suspend operator fun invoke(id: String, isEnabled: Boolean) {
        repository.setFeatureEnabled(id, isEnabled)
    }
}
