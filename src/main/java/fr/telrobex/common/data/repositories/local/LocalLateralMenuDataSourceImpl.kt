/*
 * Caches lateral menu responses on disk as one string per menu path in a Preferences DataStore.
 * The companion builds the store, which is injected lazily through Koin by name; reads and writes
 * both go through the converter.
 */
package fr.telrobex.common.data.repositories.local

import android.content.Context
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import fr.telrobex.common.data.models.LateralMenuResponse
import fr.telrobex.common.data.repositories.local.converters.LateralMenuConverter
import fr.telrobex.common.provider.DispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named

class LocalLateralMenuDataSourceImpl(
) : LocalLateralMenuDataSource, KoinComponent {
    /**
     * Resolved on first access, so the named DataStore must be registered in Koin before either
     * method runs.
     */
    private val dataStore: Lazy<DataStore<Preferences>> = inject(named("LateralMenuDataStore"))
    private val converter = LateralMenuConverter()

    override suspend fun getResponse(menuPath: String): Flow<LateralMenuResponse?> {
        // Emits again on every store change; a path with no saved entry yields null.
        return dataStore.value.data.map { preferences ->
            preferences[stringPreferencesKey(menuPath)]?.let { converter.toLateralMenuResponse(it) }
        }
    }

    override suspend fun saveResponse(menuPath: String, lateralMenuResponse: LateralMenuResponse) {
        // edit applies the write atomically and suspends until it is persisted; saving a path
        // again overwrites its earlier string.
        dataStore.value.edit { preferences ->
            preferences[stringPreferencesKey(menuPath)] = converter.fromLateralMenuResponse(lateralMenuResponse)
        }
    }

    companion object {
        private const val STORE_FILE_NAME = "lateral_menu_store"

        /**
         * On corruption the file is replaced by an empty store, dropping every cached menu.
         */
        private fun emptyPreferences(it: CorruptionException): Preferences =
            emptyPreferences()

        private fun preferencesFile(context: Context) =
            context.preferencesDataStoreFile(STORE_FILE_NAME)

        fun createDataStore(context: Context, dispatcherProvider: DispatcherProvider): DataStore<Preferences> {
            // DataStore allows one active instance per file, so this should be created once;
            // SupervisorJob keeps one failing child from cancelling the scope.
            return PreferenceDataStoreFactory.create(
                corruptionHandler = ReplaceFileCorruptionHandler(
                    produceNewData = { emptyPreferences(it) },
                ),
                scope = CoroutineScope(dispatcherProvider.io + SupervisorJob()),
                produceFile = { preferencesFile(context) },
            )
        }
    }
}
