/*
 * Exposes the repository's change stream of feature-to-state maps as it is, with no mapping,
 * deduplication or dispatcher switch.
 */
package fr.telrobex.yatta.commonfeatures.featureflip.domain

import fr.telrobex.yatta.commonfeatures.featureflip.data.FeatureFlipRepository
import fr.telrobex.yatta.commonfeatures.featureflip.data.models.Feature
import kotlinx.coroutines.flow.Flow

class ObserveFeaturesEnableStatesUseCase(
    private val repository: FeatureFlipRepository,
) {

    /**
     * Emits every change of the features' enable states.
     */
    operator fun invoke(): Flow<Map<Feature, Boolean>> {
        return repository.observeChanges()
    }

}
