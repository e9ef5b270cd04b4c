/*
 * Maps identifier and expiration storage straight onto the key-value store under the same keys, so
 * absence and persistence behaviour come entirely from KeyValueStore.
 */
package fr.telrobex.maxwell.identifier

internal class IdentifierRepositoryImpl(private val keyValueStore: KeyValueStore) :
    IdentifierRepository {

    override fun retrieveExpiration(key: String): Long? {
        return keyValueStore.getLong(key)
    }

    override fun retrieveIdentifier(key: String): String? {
        return keyValueStore.getString(key)
    }

    override fun saveExpiration(key: String, value: Long) {
        keyValueStore.put(key, value)
    }

    override fun saveIdentifier(key: String, value: String) {
        keyValueStore.put(key, value)
    }
}
