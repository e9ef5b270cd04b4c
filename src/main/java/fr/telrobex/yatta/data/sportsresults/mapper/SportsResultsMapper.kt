/*
 * Reads the sports results JSON string from remote config and decodes it into SportsResults. A
 * missing string, a literal JSON null and a decoding failure all come back as null, and failures
 * are logged.
 */
package fr.telrobex.yatta.data.sportsresults.mapper

import fr.telrobex.common.data.remoteconfig.RemoteConfig
import fr.telrobex.common.network.JsonConfig
import fr.telrobex.yatta.data.remoteConfig.RemoteConfigKey
import fr.telrobex.yatta.data.sportsresults.entities.SportsResults

import kotlinx.serialization.builtins.nullable

import timber.log.Timber

class SportsResultsMapper(
    val jsonConfig: JsonConfig,
) {
    suspend fun transform(remoteConfig: RemoteConfig): SportsResults? {
        val sportsResultsString = remoteConfig.coGet<String>(RemoteConfigKey.SportsResults)

        return if (sportsResultsString != null) {
            try {
                with(jsonConfig.json) {
                    try {
                        // The nullable deserializer lets a literal JSON null decode to null
                        // instead of throwing.
                        decodeFromString(
                            deserializer = SportsResults.serializer().nullable,
                            string = sportsResultsString,
                        )
                    } catch (illegalArgumentException: IllegalArgumentException) {
                        // kotlinx.serialization reports malformed JSON or schema mismatches as
                        // SerializationException, which extends IllegalArgumentException, so they
                        // are caught and logged here.
                        Timber.e(illegalArgumentException)
                        null
                    }
                }
            } catch (illegalArgumentException: IllegalArgumentException) {
                Timber.e(
                    "Error parsing SportsResults: $sportsResultsString",
                    illegalArgumentException,
                )
                null
            }
        } else {
            // A null string from remote config yields null without any decoding.
            null
        }
    }
}
