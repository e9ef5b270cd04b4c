/*
 * Stores each feature's on/off flag in shared preferences under the feature id, offering blocking
 * reads, suspending reads and writes, and flows of state changes. An id with no stored value reads
 * as disabled, while the isSet methods tell an absent key apart from a stored false. The change
 * flows rebuild a per-feature map from each batch of observed preference changes and pass it on
 * only when it differs from the previous one.
 */
package fr.telrobex.yatta.commonfeatures.featureflip.framework.datasources

import com.telrobex.manager.SharedPreferencesManager
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.yatta.commonfeatures.featureflip.data.datasources.FeatureFlipLocalDataSource
import fr.telrobex.yatta.commonfeatures.featureflip.data.models.Feature
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class SharedPreferencesFeatureFlipLocalDataSource(
    override val items: List<Feature>,
    private val sharedPreferencesManager: SharedPreferencesManager,
    dispatcherProvider: DispatcherProvider
) : FeatureFlipLocalDataSource {

    private val defaultDispatcher: CoroutineDispatcher = dispatcherProvider.default

    /**
     * Falls back to false when the id has never been stored.
     */
    override suspend fun coIsEnabled(id: String): Boolean {
        return sharedPreferencesManager.coGetBoolean(id, defValue = false)
    }

    override fun isEnabled(id: String): Boolean {
        return sharedPreferencesManager.getBoolean(id, defValue = false)
    }

    override suspend fun setEnabled(id: String, isEnabled: Boolean) {
        sharedPreferencesManager.coStoreBoolean(id, isEnabled)
    }

    /**
     * An unset id reads as false, so its first toggle stores true.
     */
    override suspend fun toggleState(id: String) {
        val enable = sharedPreferencesManager.coGetBoolean(id, defValue = false)
        sharedPreferencesManager.coStoreBoolean(id, !enable)
    }

    override suspend fun coIsSet(id: String): Boolean {
        return sharedPreferencesManager.coContains(id)
    }

    override fun isSet(id: String): Boolean {
        return sharedPreferencesManager.contains(id)
    }

    /**
     * Removes only the ids of the listed items, so other preferences survive.
     */
    override suspend fun clear(): Unit = withContext(defaultDispatcher) {
        sharedPreferencesManager.removeKeys(items.map { it.id })
    }

    /**
     * Emits, for each known feature whose stored value is a boolean, its id mapped to that value.
     */
    override fun enableStateChanges(): Flow<Map<String, Boolean>> {
        // Observed changes are keyed by preferenceKey(feature.id), not the bare id, so each
        // feature's key is rebuilt before lookup.
        return sharedPreferencesManager.observeChanges()
            .map { changes ->
                items.mapNotNull { feature ->
                    (changes[sharedPreferencesManager.preferenceKey(feature.id)] as? Boolean)?.let {
                        feature.id to it
                    }
                }.toMap()
            }.distinctUntilChanged().flowOn(defaultDispatcher)
    }

    /**
     * An id missing from the map gives false, and repeats are dropped, so changes to other
     * features emit nothing here.
     */
    override fun enableStateChanges(id: String): Flow<Boolean> {
        return enableStateChanges()
            .map { mapStates ->
                mapStates[id] == true
            }.distinctUntilChanged().flowOn(defaultDispatcher)
    }
}
