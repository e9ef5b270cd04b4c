/*
 * Toggles a feature's enable state by id, handing the id to the repository's toggleState.
 */
package fr.telrobex.yatta.commonfeatures.featureflip.domain

import fr.telrobex.yatta.commonfeatures.featureflip.data.FeatureFlipRepository

class ToggleFeatureEnableStateUseCase(
    private val repository: FeatureFlipRepository
) {
    suspend operator fun invoke(id: String) {
        repository.toggleState(id)
    }
}
