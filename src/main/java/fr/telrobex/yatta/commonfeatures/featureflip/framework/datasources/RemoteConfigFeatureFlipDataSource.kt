/*
 * Reads boolean feature flags from one remote config entry, a map of feature id to flag. Suspend
 * methods read through coGet, plain methods through get, and two flows report changes. The per-id
 * flow is built on the all-features flow, so both see the same observed map. An id missing from
 * the map, or a missing map, reads as disabled and not set.
 */
package fr.telrobex.yatta.commonfeatures.featureflip.framework.datasources

import fr.telrobex.common.data.remoteconfig.RemoteConfig
import fr.telrobex.common.data.remoteconfig.RemoteConfigKey
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.yatta.commonfeatures.featureflip.data.datasources.FeatureFlipRemoteDataSource
import fr.telrobex.yatta.commonfeatures.featureflip.data.models.Feature
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class RemoteConfigFeatureFlipDataSource(
    private val items: List<Feature>,
    private val featureFlipKey: RemoteConfigKey,
    private val remoteConfig: RemoteConfig,
    dispatcherProvider: DispatcherProvider
) : FeatureFlipRemoteDataSource {

    /**
     * The change flows run their mapping on this dispatcher.
     */
    private val dispatcher: CoroutineDispatcher = dispatcherProvider.default

    private suspend fun fetchFlipValue(id: String) =
        remoteConfig.coGet<Map<String, Boolean>>(featureFlipKey)?.get(id)

    private fun getCachedValue(id: String) = remoteConfig.get<Map<String, Boolean>>(featureFlipKey)?.get(id)

    override suspend fun coIsEnabled(id: String): Boolean = fetchFlipValue(id) ?: false

    override suspend fun coIsSet(id: String): Boolean = fetchFlipValue(id) != null

    override fun isEnabled(id: String): Boolean = getCachedValue(id) ?: false

    override fun isSet(id: String): Boolean = getCachedValue(id) != null

    override fun enableStateChanges(): Flow<Map<String, Boolean>> =
        remoteConfig.observeChanges<Map<String, Boolean>>(featureFlipKey)
            .map {
                // Keeps only ids in items that have a value: items a,b with {a=true, c=false}
                // gives {a=true}. A null map gives an empty map.
                items.mapNotNull { feature ->
                    it?.get(feature.id)?.let { value ->
                        feature.id to value
                    }
                }.toMap()
            }
            .distinctUntilChanged()
            .flowOn(dispatcher)

    override fun enableStateChanges(id: String): Flow<Boolean> =
        enableStateChanges()
            .map {
                // An id outside items reads false, and distinctUntilChanged drops emissions caused
                // by other flags changing.
                it[id] ?: false
            }
            .distinctUntilChanged()
            .flowOn(dispatcher)
}
