/*
 * Gives the lateral menu its own preferences DataStore. The companion builds it over a file named
 * lateral_menu_store and replaces a corrupted file with empty preferences. Instances receive the
 * store from Koin under a name qualifier.
 */
package unnamed

import android.content.Context
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStoreFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import java.io.File

/**
 * LateralMenuStore uses a specific DataStore for the lateral menu.
 */
class LateralMenuStore : LateralMenuDataSource, KoinComponent {

    /**
     * Koin resolves this lazily on first access, so a definition under the LateralMenuDataStore
     * qualifier must be registered by then.
     */
    private val dataStore: DataStore<Preferences> by inject(named("LateralMenuDataStore"))

    private val menuState = LateralMenuState()

    companion object {
        /**
         * createDataStore creates the DataStore of the lateral menu.
         */
        fun createDataStore(context: Context, dispatcherProvider: DispatcherProvider): DataStore<Preferences> {
            // The scope joins the provider's dispatcher with a SupervisorJob, so one failed
            // DataStore task does not cancel the scope.
            return PreferenceDataStoreFactory.create(
                corruptionHandler = ReplaceFileCorruptionHandler(produceNewData = { it ->
                    createEmptyPreferences(it)
                }),
                scope = CoroutineScope(dispatcherProvider.dispatcher() + SupervisorJob()),
                produceFile = { getDataStoreFile(context) },
            )
        }

        // preferencesDataStoreFile puts the file under the app's datastore directory with a
        // .preferences_pb suffix.
        private fun getDataStoreFile(context: Context): File = context.preferencesDataStoreFile(
            name = "lateral_menu_store",
        )

        /**
         * createEmptyPreferences provides empty preferences when the stored file is corrupted.
         */
        private fun createEmptyPreferences(it: CorruptionException): Preferences = emptyPreferences()
    }
}
