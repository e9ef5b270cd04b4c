/*
 * Decides whether each feature flag is on by layering a local override store over remote values
 * and each feature's defaultValue. Clearing, setting and toggling touch only the local source, so
 * remote values stay unchanged underneath. Both the one-off reads and the combined stream use the
 * same priority: local, then remote, then default.
 */
package fr.telrobex.yatta.commonfeatures.featureflip.data

import androidx.annotation.AnyThread
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.yatta.commonfeatures.featureflip.data.datasources.FeatureFlipLocalDataSource
import fr.telrobex.yatta.commonfeatures.featureflip.data.datasources.FeatureFlipRemoteDataSource
import fr.telrobex.yatta.commonfeatures.featureflip.data.models.Feature
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

class FeatureFlipRepository(
    private val localDataSource: FeatureFlipLocalDataSource,
    private val remoteDataSource: FeatureFlipRemoteDataSource,
    dispatcherProvider: DispatcherProvider,
) {

    /**
     * Only observeChanges moves work onto this dispatcher; the suspend methods run in the caller's
     * context.
     */
    private val dispatcher = dispatcherProvider.default

    @AnyThread
    suspend fun clear() {
        localDataSource.clear()
    }

    @AnyThread
    suspend fun setFeatureEnabled(id: String, isEnabled: Boolean) {
        localDataSource.setEnabled(id = id, isEnabled = isEnabled)
    }

    @AnyThread
    suspend fun toggleState(id: String) {
        localDataSource.toggleState(id = id)
    }

    @AnyThread
    suspend fun coIsFeatureEnabled(feature: Feature): Boolean {
        // A source wins only if it reports the id as set, so a local false beats a remote true:
        // local false, remote true and default true give false.
        return when {
            localDataSource.coIsSet(id = feature.id) ->
                localDataSource.coIsEnabled(id = feature.id)
            remoteDataSource.coIsSet(id = feature.id) ->
                remoteDataSource.coIsEnabled(id = feature.id)
            else -> feature.defaultValue
        }
    }

    @Deprecated("Function is not suspend", ReplaceWith("coIsFeatureEnabled"))
    fun isFeatureEnabled(feature: Feature): Boolean {
        return when {
            localDataSource.isSet(id = feature.id) -> localDataSource.isEnabled(id = feature.id)
            remoteDataSource.isSet(id = feature.id) -> remoteDataSource.isEnabled(id = feature.id)
            else -> feature.defaultValue
        }
    }

    /**
     * Emits a value for every feature in localDataSource.items once both sources have emitted,
     * then again on each later emission from either. The Elvis chain skips only missing ids, so a
     * stored false is kept. Identical maps in a row are dropped.
     */
    fun observeChanges(): Flow<Map<Feature, Boolean>> = combine(
        localDataSource.enableStateChanges(),
        remoteDataSource.enableStateChanges(),
    ) { localDatSourceValues, remoteDatSourceValues ->
        localDataSource.items.associateBy(
            keySelector = { it },
            valueTransform = {
                localDatSourceValues[it.id]
                    ?: remoteDatSourceValues[it.id]
                    ?: it.defaultValue
            }
        )
    }
        .distinctUntilChanged()
        .onEach { Timber.d("Values: ${it.map { entry -> entry.key.id to entry.value }}") }
        .flowOn(dispatcher)
}
