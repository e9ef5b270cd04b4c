/*
 * Builds the production tracker by chaining a key-value store over the application context into an
 * identifier repository, then into the identifier provider that TrackerImpl uses for visit
 * identifiers.
 */
package fr.telrobex.maxwell

import android.content.Context
import fr.telrobex.maxwell.identifier.IdentifierProviderImpl
import fr.telrobex.maxwell.identifier.IdentifierRepositoryImpl
import fr.telrobex.maxwell.identifier.KeyValueStoreImpl
import fr.telrobex.maxwell.models.Configuration

class FtvTrackerFactory : TrackerFactory {

    override fun create(context: Context, configuration: Configuration): Tracker {
        val appContext = context.applicationContext
        val keyValueStore = KeyValueStoreImpl(appContext)
        val identifierRepository = IdentifierRepositoryImpl(keyValueStore)
        val identifierProvider = IdentifierProviderImpl(identifierRepository)
        // TrackerImpl receives the caller's context but keeps only its application context.
        return TrackerImpl(context, configuration, identifierProvider)
    }
}
