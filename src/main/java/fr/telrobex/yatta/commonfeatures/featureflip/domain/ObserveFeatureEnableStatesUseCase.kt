/*
 * Turns the repository's stream of feature-to-state maps into narrower streams. The mapping for
 * both streams runs on the provider's default dispatcher.
 */
package fr.telrobex.yatta.commonfeatures.featureflip.domain

import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.yatta.commonfeatures.featureflip.data.FeatureFlipRepository
import fr.telrobex.yatta.commonfeatures.featureflip.data.models.Feature
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class ObserveFeatureEnableStatesUseCase(
    private val repository: FeatureFlipRepository,
    dispatcherProvider: DispatcherProvider,
) {
    private val dispatcher: CoroutineDispatcher = dispatcherProvider.default

    /**
     * Emits whether [feature] is enabled, each time its state changes.
     */
    operator fun invoke(feature: Feature): Flow<Boolean> {
        return repository.observeChanges()
            .map { it[feature] == true }
            .distinctUntilChanged()
            .flowOn(dispatcher)
    }

    /**
     * Emits the ids of the enabled features each time they change.
     */
    fun getEnabledFeaturesIds(): Flow<List<String>> {
        return repository.observeChanges()
            .map { states -> states.filter { states[it.key] == true }.keys.map { it.id }.toList()
            }
            .distinctUntilChanged()
            .flowOn(dispatcher)
    }
}
