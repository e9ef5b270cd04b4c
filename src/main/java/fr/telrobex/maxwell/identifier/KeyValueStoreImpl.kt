/*
 * Backs the key-value store with one private SharedPreferences file and writes each value
 * synchronously with commit.
 */
package fr.telrobex.maxwell.identifier

import android.content.Context
import android.content.SharedPreferences

internal class KeyValueStoreImpl(context: Context) : KeyValueStore {

    companion object {
        private const val PREFERENCES_NAME = "fr.telrobex.maxwell.preferences"
    }

    private val preferences: SharedPreferences =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    override fun getLong(key: String): Long? {
        // -1 is the default for a missing key and is reported as null, so a stored -1 also reads
        // back as null.
        val value = preferences.getLong(key, -1)
        return if (value == -1L) {
            null
        } else {
            value
        }
    }

    override fun getString(key: String): String? {
        return preferences.getString(key, null)
    }

    override fun put(key: String, value: String) {
        // commit persists the value to disk before returning, rather than asynchronously.
        preferences.edit().putString(key, value).commit()
    }

    override fun put(key: String, value: Long) {
        preferences.edit().putLong(key, value).commit()
    }
}
