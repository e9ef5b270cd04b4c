/*
 * Implements SasRepository with the suspend calls of SharedPreferencesManager. The skip flag is
 * stored as a boolean and the entry option as a string, each under a key from SasRepositoryImplKt.
 */
package fr.telrobex.androidtv.sas.presentation.domain

import com.telrobex.manager.SharedPreferencesManager
import fr.telrobex.androidtv.sas.presentation.data.SasRepository
import fr.telrobex.androidtv.sas.presentation.ui.SasEntryOption
import timber.log.Timber

class SasRepositoryImpl(
    private val sharedPreferencesManager: SharedPreferencesManager,
) : SasRepository {
    override suspend fun getSasTypeSelection(): SasEntryOption? {
        return try {
            // A missing value becomes an empty string, which valueOf rejects, so both an absent
            // value and an unknown name reach the catch and return null.
            SasEntryOption.valueOf(
                sharedPreferencesManager.coGetString(
                    skipSasEntryOptionKey,
                    null
                ).orEmpty()
            )
        } catch (e: IllegalArgumentException) {
            Timber.e(e)
            null
        }
    }

    /**
     * Returns false when nothing has been stored yet.
     */
    override suspend fun getShouldSkipSas(): Boolean =
        sharedPreferencesManager.coGetBoolean(shouldSkipSasKey, false)

    override suspend fun storeShouldSkipSas(value: Boolean) {
        sharedPreferencesManager.coStoreBoolean(shouldSkipSasKey, value)
    }

    override suspend fun storeSkipSasOption(sasEntryOption: SasEntryOption) {
        // Stored as toString(), and getSasTypeSelection reads it back with valueOf, so both must
        // produce the same text.
        sharedPreferencesManager.coStoreString(skipSasEntryOptionKey, sasEntryOption.toString())
    }
}
