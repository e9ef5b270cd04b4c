/*
 * Wraps one private SharedPreferences file with typed getters and setters that put a fixed prefix
 * before every key, so callers pass short keys. The store methods queue their writes and report an
 * exception as false instead of throwing it.
 */
package fr.telrobex.login.core.sharedpreference

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

@Suppress("unused")
class SharedPreferencesManager(context: Context) {

    private val preferences: SharedPreferences =
        context.getSharedPreferences("fr.telrobex.login.core.sharedpreference", Context.MODE_PRIVATE)

    fun contains(key: String): Boolean {
        // Only prefixed names are checked, so an entry written to this file without the prefix is
        // reported absent.
        return preferences.contains(keyPrefix + key)
    }

    fun flush() {
        val editor = preferences.edit()
        // Clears every entry in the file, including any stored without the prefix.
        editor.clear()
        editor.apply()
    }

    fun getBoolean(key: String, defValue: Boolean): Boolean {
        return preferences.getBoolean(keyPrefix + key, defValue)
    }

    /**
     * A value stored under this name with another type makes SharedPreferences throw
     * ClassCastException rather than return defValue.
     */
    fun getInt(key: String, defValue: Int): Int {
        return preferences.getInt(keyPrefix + key, defValue)
    }

    fun getLong(key: String, defValue: Long): Long {
        return preferences.getLong(keyPrefix + key, defValue)
    }

    fun getString(key: String, defaultValue: String?): String? {
        return preferences.getString(keyPrefix + key, defaultValue)
    }

    fun getString(key: String): String? {
        return getString(key, null)
    }

    fun storeBoolean(key: String, value: Boolean): Boolean {
        try {
            val editor = preferences.edit()
            editor.putBoolean(keyPrefix + key, value)
            // apply writes to disk in the background, so true means the change was queued, not
            // that it has been persisted.
            editor.apply()
            return true
        } catch (e: Exception) {
            Log.w(logTag, "storeBoolean: ", e)
            return false
        }
    }

    fun storeInt(key: String, value: Int): Boolean {
        try {
            val editor = preferences.edit()
            editor.putInt(keyPrefix + key, value)
            editor.apply()
            return true
        } catch (e: Exception) {
            Log.w(logTag, "storeInt: ", e)
            return false
        }
    }

    fun storeLong(key: String, value: Long): Boolean {
        try {
            val editor = preferences.edit()
            editor.putLong(keyPrefix + key, value)
            editor.apply()
            return true
        } catch (e: Exception) {
            Log.w(logTag, "storeLong: ", e)
            return false
        }
    }

    fun storeString(key: String, value: String?): Boolean {
        try {
            val editor = preferences.edit()
            // A null value removes the entry, after which getString returns its default.
            editor.putString(keyPrefix + key, value)
            editor.apply()
            return true
        } catch (e: Exception) {
            Log.w(logTag, "storeString: ", e)
            return false
        }
    }

    companion object {
        private val logTag = SharedPreferencesManager::class.java.simpleName
        /**
         * Joined with no separator, so key "token" is stored as
         * "fr.telrobex.login.core.sharedpreferencetoken".
         */
        private const val keyPrefix = "fr.telrobex.login.core.sharedpreference"
    }
}
