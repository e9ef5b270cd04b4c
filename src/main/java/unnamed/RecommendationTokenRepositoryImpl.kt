/*
 * Persists a RecoToken's token and refresh token as two string entries in a Preferences DataStore
 * on the Context. Reads map each preference snapshot to a RecoToken; saves write both entries in
 * one edit. Both share the companion's delegate and keys.
 */
package unnamed

import android.content.Context
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import fr.telrobex.common.domain.models.RecoToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

class RecommendationTokenRepositoryImpl(private val context: Context) : RecommendationTokenRepository {

    override suspend fun getStoredRecoToken(): Flow<RecoToken> =
        context.dataStore.data.map { prefs ->
            RecoToken(
                prefs[tokenKey],
                prefs[refreshTokenKey],
            )
        }.catch {
            // Any read failure yields a default RecoToken instead of ending the flow with an
            // error.
            emit(RecoToken())
        }

    override suspend fun saveRecoToken(recoToken: RecoToken) {

        // Without a token nothing is written, so a refresh token alone is never saved.
        val token = recoToken.token ?: return

        context.dataStore.edit { prefs ->
            // here, if recoToken's value changes, it is automatically inserted or replaced
            prefs[tokenKey] = token
            // A null refresh token leaves any previously stored one in place.
            recoToken.refreshToken?.let {
                prefs[refreshTokenKey] = it
            }
        }
    }

    companion object {
        // a corrupted store file is replaced by empty preferences
        private val Context.dataStore by preferencesDataStore(
            name = "token_data_store",
            corruptionHandler = ReplaceFileCorruptionHandler {
                Logger.d(it)
                emptyPreferences()
            }
        )

        val tokenKey = stringPreferencesKey("TOKEN")
        val refreshTokenKey = stringPreferencesKey("REFRESH_TOKEN")
    }
}
