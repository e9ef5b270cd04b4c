/*
 * Stores A/B test state in a private SharedPreferences file: the set of enabled test names and the
 * time of the last request. Each call opens the file again, and saves are written in the
 * background with apply(), while reads see the new value at once.
 */
package fr.telrobex.player.util

import android.content.Context
import android.content.SharedPreferences

/**
 * Set of utils to read and save information about A/B tests in the shared preferences
 */
@InternalApi
object ABTestPrefsUtils {
    private const val PREFS_NAME_AB_TEST = "fr.telrobex.player.abtest"
    private const val KEY_LAST_REQUEST_TIME = "last_request_time"
    private const val KEY_ENABLED_LIST = "enabled_list"

    private fun getPref(context: Context): SharedPreferences {
        return context.getSharedPreferences(PREFS_NAME_AB_TEST, Context.MODE_PRIVATE)
    }

    fun getEnabledABTest(context: Context): Set<String>? {
        // Gives an empty set, not null, when no list has been saved yet.
        return getPref(context).getStringSet(KEY_ENABLED_LIST, setOf())
    }

    fun getLastRequestTime(context: Context): Long {
        // Defaults to 0 when no request time has been stored.
        return getPref(context).getLong(KEY_LAST_REQUEST_TIME, 0L)
    }

    fun saveEnabledABTest(context: Context, enabledABTest: Set<String>) {
        getPref(context).edit().apply {
            putStringSet(KEY_ENABLED_LIST, enabledABTest)
            apply()
        }
    }

    fun saveRequestTime(context: Context, requestTime: Long) {
        getPref(context).edit().apply {
            putLong(KEY_LAST_REQUEST_TIME, requestTime)
            apply()
        }
    }
}
