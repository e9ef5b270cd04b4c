/*
 * Storage contract for identifiers and their expiration timestamps, addressed by string keys; null
 * means absent.
 */
package fr.telrobex.maxwell.identifier

internal interface IdentifierRepository {
    fun retrieveExpiration(key: String): Long?
    fun retrieveIdentifier(key: String): String?
    fun saveExpiration(key: String, value: Long)
    fun saveIdentifier(key: String, value: String)
}
