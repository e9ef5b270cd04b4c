/*
 * Typed key-value storage whose getters return null when a key is absent.
 */
package fr.telrobex.maxwell.identifier

internal interface KeyValueStore {
    fun getLong(key: String): Long?
    fun getString(key: String): String?
    fun put(key: String, value: Long)
    fun put(key: String, value: String)
}
