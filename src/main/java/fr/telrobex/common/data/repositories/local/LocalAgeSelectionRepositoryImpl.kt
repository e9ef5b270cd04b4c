/*
 * Stores the chosen age as a single string in a Preferences DataStore and reads it back as a Flow,
 * using the converter in both directions. The DataStore is looked up in Koin by a named qualifier.
 * The companion builds a store of that kind, which the Koin setup can register under the name.
 */
package fr.telrobex.common.data.repositories.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import fr.telrobex.common.data.repositories.local.converters.AgeSelectionConverter
import fr.telrobex.common.domain.AgeSelection
import fr.telrobex.common.domain.repositories.local.LocalAgeSelectionRepository
import fr.telrobex.common.provider.DispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named

class LocalAgeSelectionRepositoryImpl : LocalAgeSelectionRepository, KoinComponent {

    /**
     * inject returns a Lazy, so the Koin lookup happens on the first getDataStore call, not when
     * the object is built.
     */
    private val dataStoreLazy = inject<DataStore<Preferences>>(named("OkooDataStore"))
    private fun getDataStore() = dataStoreLazy.value

    internal val converter = AgeSelectionConverter()

    /**
     * Emits null while no age has been saved, and re-emits whenever the stored preferences change.
     */
    override fun getCurrentAge(): Flow<AgeSelection?> = getDataStore().data
        .map { preferences ->
            val currentAgeId = preferences[CURRENT_AGE_KEY]
            currentAgeId?.let { converter.toAgeSelection(it) }
        }

    override suspend fun saveAge(ageSelection: AgeSelection) {
        // edit runs as one atomic read-modify-write and overwrites any earlier age.
        getDataStore().edit { preferences ->
            preferences[CURRENT_AGE_KEY] = converter.fromAgeSelection(ageSelection)
        }
    }

    companion object {
        private const val DATA_STORE_NAME = "age_selection_store"

        /**
         * Changing this key name makes already saved ages unreadable, so getCurrentAge emits null.
         */
        val CURRENT_AGE_KEY = stringPreferencesKey("currentAgeSelected")

        fun createDataStore(
            context: Context,
            dispatcherProvider: DispatcherProvider
        ): DataStore<Preferences> =
            PreferenceDataStoreFactory.create(
                corruptionHandler = ReplaceFileCorruptionHandler {
                    emptyPreferences()
                },
                scope = CoroutineScope(dispatcherProvider.io + SupervisorJob()),
                produceFile = { context.dataStoreFile() }
            )

        private fun Context.dataStoreFile() =
            this.preferencesDataStoreFile(DATA_STORE_NAME)
    }
}
