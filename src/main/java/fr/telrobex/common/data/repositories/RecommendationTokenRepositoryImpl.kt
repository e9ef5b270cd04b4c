/*
 * Stores a token and a refresh token in a Preferences DataStore and exposes them as a flow. Reads
 * turn each preferences snapshot into a RecoToken. Saves write only when a token is present, and
 * deletes clear both keys. All three methods go through the one DataStore delegate declared on
 * Context.
 */
package fr.telrobex.common.data.repositories

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import fr.telrobex.common.domain.models.RecoToken
import fr.telrobex.common.domain.repositories.RecommendationTokenRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import timber.log.Timber

class RecommendationTokenRepositoryImpl(
    private val context: Context,
) : RecommendationTokenRepository {

    override suspend fun getStoredRecoToken(): Flow<RecoToken> {
        return context.dataStore.data.map { preferences ->
            RecoToken(
                preferences[TOKEN],
                preferences[REFRESH_TOKEN]
            )
        }.catch {
            // If reading fails, the flow emits a RecoToken built with no arguments in place of the
            // error and then completes.
            emit(RecoToken())
        }
    }

    override suspend fun saveRecoToken(recoToken: RecoToken) {
        // A null token writes nothing, so the stored pair stays as it was. A null refresh token
        // keeps the old refresh token beside the new token.
        recoToken.token?.let {
            context.dataStore.edit { preferences ->
                preferences[TOKEN] = it
                recoToken.refreshToken?.let {
                    preferences[REFRESH_TOKEN] = it
                }
            }
        }
    }

    override suspend fun deleteStoredRecoToken() {
        context.dataStore.edit { preferences ->
            preferences.remove(TOKEN)
            preferences.remove(REFRESH_TOKEN)
        }
    }

    companion object {
        val TOKEN = stringPreferencesKey(name = "TOKEN")
        val REFRESH_TOKEN = stringPreferencesKey(name = "REFRESH_TOKEN")
        private const val DATASTORE_NAME = "token_data_store"

        /**
         * Declared once in the companion so every call shares one DataStore for this file. A
         * corrupt file is logged and replaced with empty preferences, so reads then give null
         * fields.
         */
        private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
            name = DATASTORE_NAME,
            corruptionHandler = ReplaceFileCorruptionHandler {
                Timber.e(it)
                emptyPreferences()
            },
        )
    }
}
